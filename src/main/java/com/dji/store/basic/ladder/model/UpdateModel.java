/*
 * Describes one available app update: integer version, display name, change log text, download URL
 * and a force flag. UpdateModelList carries a list of these under content on top of BaseModel.
 * Nothing is compared or derived here; callers decide which entry applies.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class UpdateModel {

    private String change_logs;
    private String download_url;
    /**
     * Read through isForce_upgrade rather than a get accessor.
     */
    private boolean force_upgrade;
    /**
     * The integer version and version_name are set separately and never checked against each
     * other.
     */
    private int version;
    private String version_name;

    public String getChange_logs() {
        return change_logs;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getVersion() {
        return version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isForce_upgrade() {
        return force_upgrade;
    }

    public void setChange_logs(String change_logs) {
        this.change_logs = change_logs;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_upgrade(boolean force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * List wrapper with entries under content; the other fields come from BaseModel.
     */
    public static class UpdateModelList extends BaseModel {

        private List<UpdateModel> content;

        public List<UpdateModel> getContent() {
            return content;
        }

        public void setContent(List<UpdateModel> content) {
            this.content = content;
        }
    }
}
