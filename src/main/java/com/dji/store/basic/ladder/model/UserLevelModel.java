/*
 * Holds a user's level and three integer experience values, exp, lastexp and nextexp, stored as
 * given with no progress computed. LevelEntity wraps one level with an integer ret and a msg
 * string. Every int defaults to 0 and every reference to null until it is set.
 */
package com.dji.store.basic.ladder.model;

public class UserLevelModel {

    private int exp;
    private int lastexp;
    private int level;
    private int nextexp;

    public int getExp() {
        return exp;
    }

    public int getLastexp() {
        return lastexp;
    }

    public int getLevel() {
        return level;
    }

    public int getNextexp() {
        return nextexp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setLastexp(int lastexp) {
        this.lastexp = lastexp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextexp(int nextexp) {
        this.nextexp = nextexp;
    }

    /**
     * Envelope holding ret and msg beside the nested level, which is null until setLevel runs.
     */
    public static class LevelEntity {

        private UserLevelModel level;
        private String         msg;
        private int            ret;

        public UserLevelModel getLevel() {
            return level;
        }

        public String getMsg() {
            return msg;
        }

        public int getRet() {
            return ret;
        }

        public void setLevel(UserLevelModel level) {
            this.level = level;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }
    }
}
