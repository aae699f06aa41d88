package com.evnetia.beenovel.shelf;

import com.evnetia.beenovel.AppTestBase;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** The shelf screens' shared step: the user's shelf as the server holds it. */
abstract class ScreensTestBase extends AppTestBase {

    /** The ids on the user's server shelf. */
    static List<String> shelf(String uid) {
        List<String> ids = new ArrayList<>();
        for (JsonElement b : call(uid, "getShelfLayout").getAsJsonObject("data").getAsJsonArray("shelfList")) {
            ids.add(b.getAsJsonObject().get("bookId").getAsString());
        }
        return ids;
    }
}
