/*
 * Serializable exchange result holding a code and a message string.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class Ifexchange implements Serializable {

    public String exchange_code;
    public String exchange_msg;
}
