/*
 * Repeating task that updates one business-conference row while a conference is in progress. It
 * shows the elapsed time on the progress bar and as "elapsed/planned minutes" text, then reposts
 * itself on the adapter's handler every 10 seconds. It reads the record's start time, threshold
 * and planned duration and writes to the holder's progressView and timeText.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.data.TeleBusinessConfRecordObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

final class BusinessConfProgressRefresher implements Runnable {
    /**
     * Supplies the context for the string resource and the handler the task reposts itself on.
     */
    final TeleBusinessConfAdapter adapter;

    final TeleBusinessConfRecordObject record;

    /**
     * The row's views. If the row is reused for another record, this task keeps writing this
     * record's times into them.
     */
    final TeleBusinessConfAdapter.ConfItemHolder holder;

    BusinessConfProgressRefresher(TeleBusinessConfAdapter adapter,
                                  TeleBusinessConfRecordObject record,
                                  TeleBusinessConfAdapter.ConfItemHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Outside a conference the row is left as is. The task reposts itself every 10 s
        // regardless, so it runs until removed from that handler.
        if (ConfSessionManager.getInstance().isInConference()) {
            TeleBusinessConfAdapter.getTag();
            // startTime is in seconds. Example: started 750 s ago gives 750 s, shown as 12 min;
            // plannedDuration 3600 gives "12/60". Divisions truncate.
            long elapsedSeconds = (System.currentTimeMillis() - this.record.startTime * 1000L) / 1000L;
            // The row updates only after elapsedThreshold seconds have passed.
            if (elapsedSeconds > this.record.elapsedThreshold) {
                // Example: 59 s gives 0 minutes and 125 s gives 2. A start time in the future
                // makes elapsedSeconds negative, so it never passes a non-negative threshold.
                long elapsedMinutes = elapsedSeconds / 60L;
                long totalMinutes = this.record.plannedDuration / 60;
                DDStringBuilder timeDDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                timeDDStringBuilder.append(elapsedMinutes);
                timeDDStringBuilder.append("/");
                timeDDStringBuilder.append(totalMinutes);
                // The progress view gets seconds while the text shows minutes; the long is
                // narrowed to int.
                this.holder.progressView.setElapsed((int) elapsedSeconds);
                // The "x/y" string fills the format argument of the conference time resource.
                this.holder.timeText.setText(this.adapter.context.getString(R.string.conf_txt_conference_time_min, timeDDStringBuilder.toString()));
            }
        }
        // 每 10 秒刷新一次
        TeleBusinessConfAdapter.getHandler(this.adapter).postDelayed(this, 10000L);
    }

}
