/*
 * Serializable answer option, a label plus sort position, used for EvaluateEntity's four choices.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class AnswerEntity implements Serializable {

    public String name;
    public int sort;
}
