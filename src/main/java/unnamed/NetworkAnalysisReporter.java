/*
 * Passes network flow records to FlowCenter only when that class could be loaded. The check runs
 * once in the constructor, and if it fails, every record is dropped after a single debug log.
 */
package unnamed;

import anet.channel.util.ALog;

import com.taobao.analysis.FlowCenter;

public final class NetworkAnalysisReporter implements INetworkAnalysis {

    private boolean analysisEnabled;

    public NetworkAnalysisReporter() {
        try {
            Class.forName("com.taobao.analysis.FlowCenter");
            analysisEnabled = true;
        } catch (Exception e) {
            analysisEnabled = false;
            ALog.d("DefaultNetworkAnalysis", "no NWNetworkAnalysisSDK sdk", null, new Object[0]);
        }
    }

    @Override
    public final void commitFlow2(NetworkFlowRecord eventData) {
        if(analysisEnabled) {
            FlowCenter.getInstance().commitFlow(AppContext.getInstance().getContext(), eventData.refer, eventData.flowType,
                    eventData.url, eventData.upstreamBytes, eventData.downstreamBytes);
        }
    }
}
