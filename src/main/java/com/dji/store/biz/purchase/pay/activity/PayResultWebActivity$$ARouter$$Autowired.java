/*
 * Copies the launching intent's extras into the same-named fields of a PayResultWebActivity passed
 * to inject. Strings, the int and the boolean come straight from extras. The webParams map arrives
 * as a string and is parsed by the router's serialization service. The order model is read as a
 * Serializable.
 */
package com.dji.store.biz.purchase.pay.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.OrderIntentModel;

import java.util.Map;

public class PayResultWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    // This lookup happens on every inject. If no service is registered it yields null, and
    // webParams stays unset with only an error logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayResultWebActivity substitute = (PayResultWebActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webGateway = substitute.getIntent().getStringExtra("webGateway");
    substitute.webMethod = substitute.getIntent().getStringExtra("webMethod");
    if (null != serializationService) {
      substitute.webParams = serializationService.parseObject(substitute.getIntent().getStringExtra("webParams"), new TypeWrapper<Map<String, String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'webParams' in class 'PayResultWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The field's current value is the default, so a missing extra keeps 0 or whatever was set
    // before injection.
    substitute.orderFrom = substitute.getIntent().getIntExtra("orderFrom", substitute.orderFrom);
    substitute.webSetCookie = substitute.getIntent().getBooleanExtra("webSetCookie", substitute.webSetCookie);
    substitute.webPayType = substitute.getIntent().getStringExtra("webPayType");
    // A missing extra gives null; an extra of another Serializable type makes the cast throw.
    substitute.orderModel = (OrderIntentModel) substitute.getIntent().getSerializableExtra("orderModel");
  }
}
