/*
 * Keeps the contact repository and hands the data callback to AsyncConverter; because the type is
 * Void on both sides, the only value that can pass through is null.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 原样传递请求结果的转换器.
 */
final class UpdateBotProfileConverter extends AsyncConverter<Void, Void> {

    final ContactRepository repository;

    UpdateBotProfileConverter(ContactRepository repository, DataCallback<Void> dataCallback) {
        super(dataCallback);
        this.repository = repository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Void convert(Void data) {
        // Identity conversion: the result, including null, reaches the callback unchanged.
        return data;
    }
}
