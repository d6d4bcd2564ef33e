// Stand-in for the dataparser library's reader helper (com.prisafen.dataparser, not served):
// consumes a JSON object that an adapter could not use, so that parsing goes on after it.
package com.prisafen.dataparser.json.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

class GsonTypeAdapterTools {
    static void readObject(JsonReader in) throws IOException {
        in.skipValue();
    }
}
