/*
 * Holds image URLs for one cover. A top-level retina_mini sits beside a nested VersionsEntity that
 * lists thumbnail and size variants. Both classes implement Serializable so a cover can be written
 * out with the model that contains it.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class CoverEntity implements Serializable{


    private VersionsEntity versions;
    /**
     * Independent of versions.retina_mini; nothing keeps the two values in step.
     */
    private String retina_mini;

    public String getRetina_mini() {
        return retina_mini;
    }

    public VersionsEntity getVersions() {
        return versions;
    }

    public void setRetina_mini(String retina_mini) {
        this.retina_mini = retina_mini;
    }

    public void setVersions(VersionsEntity versions) {
        this.versions = versions;
    }

    /**
     * Must stay Serializable. Java serialization of a CoverEntity holding a non-null versions
     * otherwise fails with NotSerializableException.
     */
    public static class VersionsEntity implements Serializable{

        private String thumb_200;
        private String thumb_290;
        private String thumb_374;
        private String mini;
        private String small;
        private String retina_mini;
        private String retina_small;


        public String getMini() {
            return mini;
        }

        public String getRetina_mini() {
            return retina_mini;
        }

        public String getRetina_small() {
            return retina_small;
        }

        public String getSmall() {
            return small;
        }

        public String getThumb_200() {
            return thumb_200;
        }

        public String getThumb_290() {
            return thumb_290;
        }

        public String getThumb_374() {
            return thumb_374;
        }

        public void setMini(String mini) {
            this.mini = mini;
        }

        public void setRetina_mini(String retina_mini) {
            this.retina_mini = retina_mini;
        }

        public void setRetina_small(String retina_small) {
            this.retina_small = retina_small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public void setThumb_200(String thumb_200) {
            this.thumb_200 = thumb_200;
        }

        public void setThumb_290(String thumb_290) {
            this.thumb_290 = thumb_290;
        }

        public void setThumb_374(String thumb_374) {
            this.thumb_374 = thumb_374;
        }
    }
}
