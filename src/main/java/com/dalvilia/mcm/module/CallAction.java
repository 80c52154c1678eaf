/*
 * Holds one broadcast action name that CallModule adds to its intent filter, plus an extra key and
 * a priority.
 */
package com.dalvilia.mcm.module;

final class CallAction
{
  private CallModule module;
  protected String action;
  private String extraKey;
  private int priority;

  protected CallAction(CallModule callModule, String action, String extraKey, int priority)
  {
    this.module = callModule;
    this.action = action;
    this.extraKey = extraKey;
    this.priority = 3;
  }
}
