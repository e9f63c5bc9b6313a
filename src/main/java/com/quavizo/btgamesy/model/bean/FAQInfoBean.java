package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 常见问题 (kefu_changjianwenti)
 * A question and its answer.
 */
public class FAQInfoBean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
