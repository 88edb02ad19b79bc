/*
 * Serializable evaluation question: a subject text with four fixed AnswerEntity choices, A to D.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class EvaluateEntity implements Serializable {

    public String subject;
    public AnswerEntity answerA;
    public AnswerEntity answerB;
    public AnswerEntity answerC;
    public AnswerEntity answerD;
}
