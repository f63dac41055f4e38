/*
 * Converts a bot profile result into a BotProfileModelObject before it reaches the data callback
 * given to the AsyncConverter base.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.BotProfileModelObject;

/**
 * 将机器人配置结果转成机器人配置对象的转换器.
 */
final class ContactRepositoryBotProfileConverter extends AsyncConverter<BotProfileIdl, BotProfileModelObject> {

    final ContactRepository repository;

    ContactRepositoryBotProfileConverter(ContactRepository repository, DataCallback<BotProfileModelObject> dataCallback) {
        super(dataCallback);
        this.repository = repository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public BotProfileModelObject convert(BotProfileIdl data) {
        // Conversion is left entirely to BotProfileModelObject.fromIdl, so whatever it returns,
        // null input included, is what the callback receives.
        return BotProfileModelObject.fromIdl(data);
    }
}
