/*
 * Models one navigation entry as an icon resource id, a label and a selected flag, and keeps a
 * label color tied to that flag. The constructor, select and unselect each set the flag and the
 * matching color together, so getNameColorID agrees with isSelected.
 */
package com.talnoria.mobile_player.model;

public class NaviItem
{
    /**
     * These ARGB values are copied into an item whenever its flag is set, so reassigning them
     * later does not recolor existing items until they are selected or unselected again.
     */
    static public int  NAME_COLOR_SELECTED      = 0xFF333333;
    static public int  NAME_COLOR_UNSELECTED    = 0xFFB9B9B9;

    private int     iconID;
    private int     nameColorID;
    private String name;
    private boolean _isSelected;

    public NaviItem(int resID, String text, boolean isSelected)
    {
        this.iconID         = resID;
        this.name           = text;
        this._isSelected    = isSelected;

        if(this._isSelected == true)
            this.nameColorID = NAME_COLOR_SELECTED;
        else
            this.nameColorID = NAME_COLOR_UNSELECTED;
    }

    public int getIconID()
    {
        return this.iconID;
    }

    public void setIconID(int resID)
    {
        this.iconID = resID;
    }

    public int getNameColorID()
    {
        return this.nameColorID;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String text)
    {
        this.name = text;
    }

    public void select()
    {
        this._isSelected     = true;
        this.nameColorID     = NAME_COLOR_SELECTED;
    }

    public void unselect()
    {
        this._isSelected     = false;
        this.nameColorID     = NAME_COLOR_UNSELECTED;
    }

    public boolean isSelected()
    {
        return this._isSelected;
    }
}
