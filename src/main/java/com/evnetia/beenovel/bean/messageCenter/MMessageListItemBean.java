/*
 * Describes one message: its creation time, a jump action with its data, a layout with its layout
 * data, an id and a read flag. Each value is stored and returned as given.
 */
package com.evnetia.beenovel.bean.messageCenter;

import java.io.Serializable;

public class MMessageListItemBean implements Serializable {

    private static final long serialVersionUID = 5261029284495911152L;
    /**
     * createTs : 1632990614000
     * jump : channel
     * jumpData : {"channelCode":"interact"}
     * layout : first_charge
     * layoutData : {"title":"9元就拿下138书豆/11书币+日更200书豆"}
     * id : 2
     * read : false
     */

    private Long createTs;
    private String jump;
    private MJumpDataBean jumpData;
    private String layout;
    private MLayoutDataBean layoutData;
    private long id;
    private boolean read;

    /**
     * createTs is a boxed Long, so it can be null, and callers must check for null before unboxing
     * it.
     */
    public Long getCreateTs() {
        return createTs;
    }

    /**
     * id is stored as a primitive long and boxed on return, so this never returns null even though
     * its type is Long.
     */
    public Long getId() {
        return id;
    }

    public String getJump() {
        return jump;
    }

    public MJumpDataBean getJumpData() {
        return jumpData;
    }

    public String getLayout() {
        return layout;
    }

    public MLayoutDataBean getLayoutData() {
        return layoutData;
    }

    /**
     * read starts as false, so this returns false until setRead(true) is called.
     */
    public boolean getRead() {
        return read;
    }

    public void setCreateTs(Long createTs) {
        this.createTs = createTs;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setJumpData(MJumpDataBean jumpData) {
        this.jumpData = jumpData;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLayoutData(MLayoutDataBean layoutData) {
        this.layoutData = layoutData;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
