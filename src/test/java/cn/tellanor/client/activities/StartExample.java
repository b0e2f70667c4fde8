/*
 * Starts the activity that the app's own launch intent names, waits until its three home lists
 * have been filled from the GameServer, and prints them to the console: categories with each
 * game's name and coin price, recommendations with type, content and picture, and recently played
 * games.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.GameInfoEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does, against the stand-in server, and prints what the home screen shows.
 * Run: mvn -B -ntp -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartExample extends ServerTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so the example follows whichever activity the
        // manifest makes the launcher; asSubclass throws ClassCastException if it is not a
        // MainActivityN.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        MainActivityN home = (MainActivityN) Robolectric.buildActivity(launcher.asSubclass(MainActivityN.class), launch)
                .setup().get();
        // The category list only has to be set, while recommendations and played games must each
        // hold at least one item before anything is printed.
        waitFor(() -> home.gameTypeAdapter.getmData() != null && home.hotGameAdapter.getmData().size() > 0
                && home.playedAdapter.getmData().size() > 0);
        System.out.println("Server: " + server.baseUrl() + "   screen: " + home.getClass().getSimpleName());
        System.out.println("== Categories");
        for (CategoryEntity category : home.gameTypeAdapter.getmData()) {
            StringBuilder games = new StringBuilder();
            for (GameInfoEntity game : category.getGames()) {
                // Each game prints as two spaces, its name, then its chargepoints coin price in
                // parentheses.
                games.append("  ").append(game.getGame_name()).append('(').append(game.getChargepoints().getCoin()).append(')');
            }
            System.out.println(category.getName() + ":" + games);
        }
        System.out.println("== Recommendations");
        for (RecommendEntity item : home.hotGameAdapter.getmData()) {
            System.out.println("type " + item.getType() + "  " + item.getContent() + "  picture " + item.getPic_file());
        }
        System.out.println("== Recently played");
        for (PlayedEntity item : home.playedAdapter.getmData()) {
            // Entries with game_id -1 print as an empty slot instead of a name and category.
            System.out.println(item.getGame_id() == -1 ? "(empty slot)" : item.getGame_name() + "  category " + item.getCategory());
        }
    }
}
