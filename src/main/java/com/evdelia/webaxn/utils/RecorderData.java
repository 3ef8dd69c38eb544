/*
 * Holds one recorded item as an int type plus 23 nullable string fields, covering page data such
 * as URL and title, element locators such as XPath and CSS selector, and free text such as note,
 * comment and tag. Instances are built empty and filled through setters, or rebuilt from a Parcel
 * via CREATOR. writeToParcel and the Parcel constructor share one fixed field order, which is the
 * only link between a written Parcel and the object read back from it.
 */
package com.evdelia.webaxn.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class RecorderData implements Parcelable {

    /**
     * Android locates this public static field by name when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor and newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<RecorderData> CREATOR = new Creator<RecorderData>() {
        @Override
        public RecorderData createFromParcel(Parcel in) {
            return new RecorderData(in);
        }

        @Override
        public RecorderData[] newArray(int size) {
            return new RecorderData[size];
        }
    };
    /**
     * Stays 0 until setType is called or a Parcel supplies it; no range of values is enforced
     * here.
     */
    private int type;
    private String label;
    private String source, target, value, extra, pageUrl, title, description, screenshot, stepName;
    /**
     * Width, height and timestamp are kept as strings, so no numeric parsing or validation happens
     * in this class.
     */
    private String timestamp, width, height, xPath, cssSelector, elementText, inputValue;
    private String action, frameName, attribute;
    private String note, comment, tag;

    /**
     * Leaves type at 0 and every string null.
     */
    public RecorderData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names; adding, removing or moving a field on only one side shifts every later value, for
     * example swapping source and target in writeToParcel alone would hand each the other's string
     * on read.
     */
    protected RecorderData(Parcel in) {
        // The int comes first to match the writeInt at the start of writeToParcel; the strings
        // that follow may be null, which writeString and readString carry through.
        type = in.readInt();
        label = in.readString();
        source = in.readString();
        target = in.readString();
        value = in.readString();
        extra = in.readString();
        pageUrl = in.readString();
        title = in.readString();
        description = in.readString();
        screenshot = in.readString();
        stepName = in.readString();
        timestamp = in.readString();
        width = in.readString();
        height = in.readString();
        xPath = in.readString();
        cssSelector = in.readString();
        elementText = in.readString();
        inputValue = in.readString();
        action = in.readString();
        frameName = in.readString();
        attribute = in.readString();
        note = in.readString();
        comment = in.readString();
        tag = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String s) {
        label = s;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String s) {
        pageUrl = s;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String s) {
        stepName = s;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String s) {
        description = s;
    }

    /**
     * Zero means the flattened data contains no file descriptors, which holds because only an int
     * and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String s) {
        title = s;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String s) {
        timestamp = s;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String s) {
        screenshot = s;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String s) {
        target = s;
    }

    /**
     * Source has no setter, so only the Parcel constructor assigns it; an object made with the
     * no-arg constructor returns null here.
     */
    public String getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String s) {
        action = s;
    }

    public String getCssSelector() {
        return cssSelector;
    }

    public void setCssSelector(String s) {
        cssSelector = s;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String s) {
        frameName = s;
    }

    public String getElementText() {
        return elementText;
    }

    public void setElementText(String s) {
        elementText = s;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String s) {
        attribute = s;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String s) {
        inputValue = s;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String s) {
        width = s;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String s) {
        height = s;
    }

    public String getXPath() {
        return xPath;
    }

    public void setXPath(String s) {
        xPath = s;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String s) {
        value = s;
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        type = i;
    }

    public void setExtra(String stringData) {
        extra = stringData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are not consulted; every field is written unconditionally, nulls included, in the
        // order the Parcel constructor reads.
        dest.writeInt(type);
        dest.writeString(label);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(value);
        dest.writeString(extra);
        dest.writeString(pageUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(screenshot);
        dest.writeString(stepName);
        dest.writeString(timestamp);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(xPath);
        dest.writeString(cssSelector);
        dest.writeString(elementText);
        dest.writeString(inputValue);
        dest.writeString(action);
        dest.writeString(frameName);
        dest.writeString(attribute);
        dest.writeString(note);
        dest.writeString(comment);
        dest.writeString(tag);
    }

    public String getExtra() {
        return extra;
    }

    public String getNote() {
        return note;
    }

    public String getComment() {
        return comment;
    }

    public void setNote(String s) {
        note = s;
    }

    public void setComment(String s) {
        comment = s;
    }

    public void setTag(String s) {
        tag = s;
    }
}
