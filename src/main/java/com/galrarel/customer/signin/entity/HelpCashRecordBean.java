/*
 * Read-only list of help-for-cash records. Each record holds a name, the help and balance amounts
 * and a time as text, plus a new-user flag. No defaults are set, so results is null when nothing
 * fills it.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 助力红包记录
 */
public class HelpCashRecordBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String name;
        private String assistMoney;
        private String balanceMoney;
        private String assistTime;
        private boolean newUser;

        public String getName() {
            return name;
        }

        public String getAssistMoney() {
            return assistMoney;
        }

        public String getBalanceMoney() {
            return balanceMoney;
        }

        public String getAssistTime() {
            return assistTime;
        }

        public boolean isNewUser() {
            return newUser;
        }
    }
}
