package com.welvivel.hkionline.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's tables kept in SQLite through their own adapters, opened by MainControllerApplication. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void rowsRoundTripAndTableDeleteEmptiesIt() {
        RolloutTable rollout = new RolloutTable();
        rollout.setTitle("Spring rollout");
        rollout.setProgramId("P1");
        rollout.setForm1("https://forms.example/1");
        rollout.save();
        assertTrue(rollout.getId() > 0);

        // A second save of the same row updates it in place.
        rollout.setTitle("Spring rollout 2");
        rollout.save();
        List<RolloutTable> rollouts = new From<>(new Select(), RolloutTable.class).queryList();
        assertEquals(1, rollouts.size());
        assertEquals("Spring rollout 2", rollouts.get(0).getTitle());
        assertEquals("P1", rollouts.get(0).getProgramId());
        assertEquals("https://forms.example/1", rollouts.get(0).getForm1());

        Delete.table(RolloutTable.class);
        assertTrue(new From<>(new Select(), RolloutTable.class).queryList().isEmpty());
    }

    @Test
    public void booleanAndNullColumnsLoadBack() {
        UserStoreTable main = new UserStoreTable();
        main.main = true;
        main.storeNo = "S-100";
        main.save();
        UserStoreTable other = new UserStoreTable();
        other.save();

        List<UserStoreTable> stores = new From<>(new Select(), UserStoreTable.class).queryList();
        assertEquals(2, stores.size());
        assertTrue(stores.get(0).main);
        assertEquals("S-100", stores.get(0).storeNo);
        assertEquals(false, stores.get(1).main);
        assertEquals(null, stores.get(1).storeNo);
    }
}
