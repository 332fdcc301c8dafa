/*
 * Carries the image domain settings read from a configuration response, plus fixed constants for
 * image paths. There are two placeholder prefixes written in braces, and for each one there is a
 * production base address and a staging base address. ConfigReturn wraps one ConfigModel in a
 * BaseModel envelope under data.
 */
package com.dji.store.basic.ladder.model;

public class ConfigModel {
    private ImagePreModel oss_domains;

    /**
     * The HZ and US prefixes pair by name with the HZ and US base addresses declared below.
     */
    public static final String IMAGE_PRE_HZ = "{hz}/";
    public static final String IMAGE_PRE_US = "{us}/";

    // 内地服务器地址（生产）
    public static final String IMAGE_PRE_HZ_URL = "https://cdn-cn.example/production/public/uploads/picture/file/";
    public static final String IMAGE_PRE_US_URL = "https://cdn-us.example/production/public/uploads/picture/file/";

    // 测试服务器地址
    public static final String IMAGE_PRE_HZ_URL_DBATA = "https://img-cn-staging.example/staging/public/uploads/picture/file/";
    public static final String IMAGE_PRE_US_URL_DBATA = "https://img-us-staging.example/staging/public/uploads/picture/file/";


    public static final String IMAGE_FILE = "file";

    public ImagePreModel getOss_domains() {
        return oss_domains;
    }

    public void setOss_domains(ImagePreModel oss_domains) {
        this.oss_domains = oss_domains;
    }

    public static class ConfigReturn extends BaseModel {
        private ConfigModel data;

        public ConfigModel getData() {
            return data;
        }

        public void setData(ConfigModel data) {
            this.data = data;
        }
    }
}
