/*
 * Handles the generated space id for a read-only setting page. A positive id caches the read-only
 * and download flags, the serialized settings and the mapping to the original space id in
 * SpaceSettingCache. It also records the id as "cSpaceId" in the params and opens the read-only
 * setting page with the id attached. A null, zero or negative id, or an exception, shows the
 * server-busy toast when a context exists.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class ReadOnlySettingCallback implements DataCallback<Long> {
    final boolean isReadOnly;
    final boolean allowDownload;
    final SpaceSettingParams params;
    final long spaceId;
    final Context context;

    ReadOnlySettingCallback(boolean isReadOnly, boolean allowDownload, SpaceSettingParams params, long spaceId, Context context) {
        this.isReadOnly = isReadOnly;
        this.allowDownload = allowDownload;
        this.params = params;
        this.spaceId = spaceId;
        this.context = context;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Long data) {
        // null is mapped to 0 so it takes the same toast path as a non-positive id; e.g. both -1
        // and null end without navigation.
        long cSpaceId = data == null ? 0 : data.longValue();
        if (cSpaceId > 0) {
            SpaceSettingCache.getInstance().setReadOnly(Long.valueOf(cSpaceId), this.isReadOnly);
            SpaceSettingCache.getInstance().setAllowDownload(Long.valueOf(cSpaceId), this.allowDownload);
            // The same text key, e.g. "123", is used both for the serialized settings and for the
            // original space id.
            SpaceSettingCache.getInstance().putString(String.valueOf(cSpaceId), SettingSerializer.serialize(this.params.settings));
            SpaceSettingCache.getInstance().putLong(String.valueOf(cSpaceId), this.spaceId);
            this.params.extraParams.put("cSpaceId", String.valueOf(cSpaceId));
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/read_only_setting.html", ActivityRunner.getNavOptions(), new ReadOnlySpaceIdRewriter(this, cSpaceId));
            return;
        }
        if (this.context != null) {
            ToastUtils.show(this.context.getString(R.string.dt_cspace_server_busy_respone_error));
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        new StringBuilder("generate space id error code ").append(errorCode);
        new StringBuilder("des is :").append(errorMsg);
        if (this.context != null) {
            ToastUtils.show(this.context.getString(R.string.dt_cspace_server_busy_respone_error));
        }
    }
}
