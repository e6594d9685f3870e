/*
 * getFormData returns evaluation, so getForwardText and other BaseForm readers use the review's
 * content. It is null until setEvaluation is called.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * An evaluation (review) feed, with its data parsed into evaluation.
 */
@Keep
public class FeedEvaluationBean extends FeedBean {
    private EvaluationForm evaluation;

    public EvaluationForm getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationForm evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public BaseForm getFormData() {
        return evaluation;
    }
}
