/*
 * Holds a record of fourteen nullable boxed fields, each tagged with a @FieldId number, and fills
 * them one at a time through decode. The case numbers in decode match the @FieldId values on the
 * fields, so an index passed to decode selects the field carrying that id.
 */
package unnamed;

import com.alibaba.Disappear;
import com.selrovel.idl.FieldId;

public final class FlowRecord implements Decodable
{
    public FlowRecord() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    /**
     * The fields are public and start null; a field whose index never reaches decode stays null.
     */
    @FieldId(a = 1)
    public Long createTime;
    @FieldId(a = 2)
    public Long updateTime;
    @FieldId(a = 3)
    public Long expireTime;
    @FieldId(a = 4)
    public String title;
    @FieldId(a = 5)
    public String subtitle;
    @FieldId(a = 6)
    public Integer status;
    @FieldId(a = 7)
    public Long amount;
    @FieldId(a = 8)
    public String imageUrl;
    @FieldId(a = 9)
    public Integer count;
    @FieldId(a = 10)
    public Integer limit;
    @FieldId(a = 11)
    public String message;
    @FieldId(a = 12)
    public Long endTime;
    @FieldId(a = 13)
    public Boolean enabled;
    @FieldId(a = 14)
    public String remark;
    
    @Override
    public final void decode(final int index, final Object value) {
        switch (index) {
            case 1: {
                this.createTime = (Long)value;
                break;
            }
            case 2: {
                this.updateTime = (Long)value;
                break;
            }
            case 3: {
                this.expireTime = (Long)value;
                break;
            }
            case 4: {
                this.title = (String)value;
                break;
            }
            case 5: {
                this.subtitle = (String)value;
                break;
            }
            case 6: {
                this.status = (Integer)value;
                break;
            }
            case 7: {
                this.amount = (Long)value;
                break;
            }
            case 8: {
                this.imageUrl = (String)value;
                break;
            }
            case 9: {
                this.count = (Integer)value;
                break;
            }
            case 10: {
                this.limit = (Integer)value;
                break;
            }
            case 11: {
                this.message = (String)value;
                break;
            }
            case 12: {
                this.endTime = (Long)value;
                break;
            }
            case 13: {
                this.enabled = (Boolean)value;
                break;
            }
            case 14: {
                this.remark = (String)value;
                break;
            }
        }
    }
}
