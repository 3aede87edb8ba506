// Stand-in for Google Play Games' GamesClient: there is no games service to show pop-ups,
// so setting their view completes at once.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    GamesClient() {
    }

    /**
     * The view argument is ignored.
     */
    public Task<Void> setViewForPopups(View view) {
        return Tasks.forResult(null);
    }
}
