/*
 * Converts a OneBox result into a OneBoxObject for the callback given to the AsyncConverter base.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.OneBoxObject;

/**
 * 将OneBox的IDL模型转换为OneBoxObject.
 */
public final class OneBoxRepositoryConverter extends AsyncConverter<OneBoxIdl, OneBoxObject> {

    final OneBoxRepository repository;

    public OneBoxRepositoryConverter(OneBoxRepository oneBoxRepository, DataCallback<OneBoxObject> oneBoxObjectDataCallback) {
        super(oneBoxObjectDataCallback);
        this.repository = oneBoxRepository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public OneBoxObject convert(OneBoxIdl oneBoxIdl) {
        // Each call fills a new OneBoxObject through fromModelIDL, and whatever that returns is
        // what the callback receives.
        return new OneBoxObject().fromModelIDL(oneBoxIdl);
    }
}
