/*
 * Checks the downline screen an agent opens from the mine tab. It lists the users whose
 * recommender is the agent, packs them two to a row, and loads each avatar. The expected users are
 * collected from backend.state in list order under its lock. The test compares them with views
 * built directly through the adapter's getView.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffLineEngineerActivityTest extends AppTestCase {

    /**
     * A BitmapDrawable that did not come from the default-avatar resource counts as a shown
     * avatar, so the placeholder does not pass.
     */
    private static boolean avatarShown(ImageView img) {
        return img.getDrawable() instanceof BitmapDrawable
                && shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.icon_default_avatar;
    }

    @Test
    public void anAgentSeesTheAccountsHeRecommendedTwoToARow() {
        login(AGENT_PHONE, PASSWORD);
        // mineRow returns the Intent started from that mine-tab row.
        Intent open = PersonalPointActivityTest.mineRow(R.id.ll_next_agents);
        assertEquals(OffLineEngineerActivity.class.getName(), open.getComponent().getClassName());
        OffLineEngineerActivity screen = start(open, OffLineEngineerActivity.class);
        assertEquals("下线代理商", text(screen, R.id.title));
        ListView list = screen.findViewById(R.id.list);
        waitFor("the downline", () -> list.getAdapter().getCount() > 0);

        List<Data.User> down = new ArrayList<>();
        synchronized (backend.state) {
            for (Data.User u : backend.state.users) {
                if (AGENT_PHONE.equals(u.recommender)) {
                    down.add(u);
                }
            }
        }
        // Three users fit in two rows, because 3 / 2 rounded up is 2, so the second row holds one
        // user.
        assertEquals(3, down.size());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Each slot gives the name, the customer id and a type label. The first two users are
        // engineers and the third is an agent.
        assertEquals(List.of(down.get(0).name, down.get(0).customersId, "工程师", down.get(1).name,
                down.get(1).customersId, "工程师"), texts(first));
        assertEquals(List.of(down.get(2).name, down.get(2).customersId, "代理商"), texts(second));
        // The empty second slot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ll_item_2).getVisibility());

        ImageView[] avatars = {first.findViewById(R.id.img_img_1), first.findViewById(R.id.img_img_2),
                second.findViewById(R.id.img_img_1)};
        waitFor("the avatars", () -> avatarShown(avatars[0]) && avatarShown(avatars[1]) && avatarShown(avatars[2]));
        List<String> loaded = new ArrayList<>(ImageLoader.getInstance().getMemoryCache().keys());
        for (Data.User u : down) {
            String url = backend.url() + "/img/" + u.image;
            // Each downline user's image address must be the prefix of some memory-cache key.
            assertTrue(url + " in " + loaded, loaded.stream().anyMatch(k -> k.startsWith(url)));
        }
    }
}
