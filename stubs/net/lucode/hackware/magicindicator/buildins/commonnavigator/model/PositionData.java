/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): only the members this app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits inside the navigator: its bounds and the horizontal extent of its text.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;
}
