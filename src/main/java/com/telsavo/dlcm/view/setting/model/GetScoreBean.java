package com.telsavo.dlcm.view.setting.model;

import java.util.List;

/**
 * getScoreList 的返回：积分总数与积分记录。
 */
public class GetScoreBean {

    private int statusCode;
    private String message;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * score_total 为字符串（给 TextView.setText）；没有积分记录时 score_list 为 null。
     */
    public static class DataBean {

        private String score_total;
        private String score_endtime;
        private List<ScoreListBean> score_list;

        public String getScore_total() {
            return score_total;
        }

        public String getScore_endtime() {
            return score_endtime;
        }

        public List<ScoreListBean> getScore_list() {
            return score_list;
        }

        public static class ScoreListBean {

            private String score_desc;
            private String score_num;
            private String score_time;

            public String getScore_desc() {
                return score_desc;
            }

            public String getScore_num() {
                return score_num;
            }

            public String getScore_time() {
                return score_time;
            }
        }
    }
}
