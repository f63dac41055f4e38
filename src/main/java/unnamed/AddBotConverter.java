/*
 * Hands the String answer of a contact-repository call unchanged to a DataCallback, which
 * AsyncConverter reaches on the main thread.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class AddBotConverter extends AsyncConverter<String, String> {

    final ContactRepository repository;

    /**
     * A null dataCallback is allowed: convert still runs, but no result or error is posted.
     */
    AddBotConverter(ContactRepository repository, DataCallback<String> dataCallback) {
        super(dataCallback);
        this.repository = repository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public String convert(String data) {
        // Identity conversion: the string, including null, is handed on exactly as received.
        return data;
    }
}
