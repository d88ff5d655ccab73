/* Feedback params: the text sent as "content". */
package com.quaralix.xiangdaijia.menuActivity.feedback;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;

/**
 * Carries one feedback text. fastjson writes the private field under the key "content"; it is set
 * only in the constructor, with no setter.
 */
public class FeedbackParams extends BaseParams {
    @JSONField(name = "content")
    private String content;

    public FeedbackParams(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
