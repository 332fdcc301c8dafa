package unnamed

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

class LoginApiImpl(private val activity: Activity) : LoginApi {

    override fun login() {
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity)
    }
}
