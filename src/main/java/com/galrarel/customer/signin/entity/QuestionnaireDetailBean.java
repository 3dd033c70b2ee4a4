/*
 * Questionnaire data nested two levels deep: results holds entries, each with its own list of
 * QuestionBean questions.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 下一份调查问卷
 */
public class QuestionnaireDetailBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<QuestionBean> questions;

        public List<QuestionBean> getQuestions() {
            return questions;
        }
    }
}
