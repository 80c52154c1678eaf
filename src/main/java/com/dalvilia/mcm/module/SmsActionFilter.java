/*
 * Holds one broadcast action for SmsModule, plus a status string and a priority; SmsModule reads
 * only action, adding it to its intent filter.
 */
package com.dalvilia.mcm.module;

final class SmsActionFilter
{
    private SmsModule owner;
    private int priority;
    private String status;
    protected String action;

    protected SmsActionFilter(SmsModule smsModule, String actiony, String statusy, int prioritY)
    {
        this.owner = smsModule;
        this.action = actiony;
        this.status = statusy;
        this.priority = 3;
    }
}
