package com.dalvilia.mcm.define;

/**
 * Constants shared by the TMCM facades. No constant is referenced by name in this tree.
 */
public interface TMCMDefine
{
}
