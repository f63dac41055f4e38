/*
 * Data source that holds an ascending sort clause on the last_time column; its private constructor
 * keeps creation inside the class.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.db.AbsDataSource;

public class LastTimeDataSource extends AbsDataSource {

    static LastTimeDataSource instance = null;

    public static final String orderByLastTime = "last_time " + AbsDataSource.OrderBy.ASC.keyValue();

    private LastTimeDataSource() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

}
