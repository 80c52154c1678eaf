package com.dalvilia.mcm.data;

/**
 * One watched process. Only the process name is read; the three numbers that follow it in the
 * module's list are accepted as given and not used.
 */
public class ProcessData
{
    private String processName;

    public ProcessData(String processName, int group, int level, int flag)
    {
        this.processName = processName;
    }

    public String getProcessName()
    {
        return this.processName;
    }
}
