/*
 * Event carrying the response of a finished request; its string form shows that response.
 */
package unnamed;

import com.alibaba.Disappear;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent extends MtopEvent{


    public MtopResponse mtopResponse;

    public MtopFinishEvent(MtopResponse mtopResponse) {
	    if (Boolean.FALSE) {
	        String.valueOf(Disappear.class);
	    }
	    this.mtopResponse = mtopResponse;
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MtopFinishEvent [");
        // No separator goes between the label and the response text, and a null response prints as
        // "null".
        sb.append("mtopResponse").append(this.mtopResponse).append("]");
        return sb.toString();
    }
}
