/*
 * Event message whose JSON form is produced by Gson from its id, counter and last flag. Its
 * adapter always reports one fixed path.
 */
package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;

import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

public class TestEventMessage implements EventMessage {
    final String id;
    final int counter;

    final boolean isLast;

    public TestEventMessage(String id, int counter, boolean last) {
        this.id = id;
        this.counter = counter;
        this.isLast = last;
    }

    @Override
    public @NonNull
    String toJson() {
        // The TypeToken pins serialization to TestEventMessage's own declared fields.
        return GsonHelper.getGson().toJson(this,
                new TypeToken<TestEventMessage>() {
                }.getType());
    }

    @Override
    public @NonNull
    EventMessageAdapter getAdapter() {
        // Each call creates a fresh adapter; it holds no state.
        return new TestEventMessageAdapter();
    }

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public @NonNull
    String getId() {
        return id;
    }

    @Override
    public boolean isLast() {
        return isLast;
    }

    public static class TestEventMessageAdapter implements EventMessageAdapter {

        @Override
        public String getPath() {
            return "/mobile/v3/foobar";
        }
    }
}
