// Stand-in for Tencent MTA statistics (com.tencent.stat.StatReportStrategy): the send strategies
// the app names.
package com.tencent.stat;

public enum StatReportStrategy {
    /** Send at a fixed period (StatConfig.setSendPeriodMinutes). */
    PERIOD
}
