/*
 * Opens the supply-chain product's new detail screen while logged in, with its id, name and
 * category as extras, and walks its sections. These are the write-up, the project file pictures
 * and the picture pager, bid records, the FAQ and the reward table dialog. Lookups by id go
 * through ProductScreens.shown, because several pages can hold the same id and only the shown one
 * counts.
 */
package com.teltavo.sxjf.product;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.product.NewRegulaerDetailAct;
import com.teltavo.sxjf.ui.product.PicturePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: a supply-chain product's detail: write-up with its pictures, bid records, FAQ and the reward table. */
@RunWith(RobolectricTestRunner.class)
public class RegularDetailTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs("13800138000");
    }

    @Test
    public void detailShowsWriteUpPicturesRecordsFaqAndRewards() {
        Intent intent = new Intent(AppDriver.app(), NewRegulaerDetailAct.class);
        intent.putExtra("ProductEntity", 2301);
        intent.putExtra("SCFNAME", "供应链金融-星合保理第101期");
        intent.putExtra("ACTIVITY", "供应链");
        NewRegulaerDetailAct detail = AppDriver.open(intent);
        // The decor view is the root for shown-only lookups by id.
        View root = detail.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("深圳某电子科技有限公司应收账款保理"));

        // 项目相关文件: ticking shows the pictures; a picture opens the pager at it
        AppDriver.click(ProductScreens.shown(root, R.id.cb_company_image));
        // Ticking the checkbox makes the picture grid shown; it holds 2 pictures.
        RecyclerView files = ProductScreens.shown(root, R.id.gv_company_image);
        assertEquals(2, files.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // an exact 600 × 300 before getChildAt(1) is read.
        files.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 600, 300);
        // Tapping the second picture opens the pager at index 1.
        AppDriver.click(files.getChildAt(1));
        Intent next = AppDriver.nextStarted();
        assertEquals(PicturePagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PicturePagerActivity.currentPosition", -1));
        AppDriver.open(next);

        AppDriver.click(ProductScreens.text(detail, "加入记录"));
        assertTrue(AppDriver.visibleTexts(detail).contains("139****5520"));
        AppDriver.click(ProductScreens.text(detail, "常见问题"));
        assertTrue(AppDriver.visibleTexts(detail).contains("供应链项目如何还款？"));

        // tv_tzjl opens the reward table as a dialog.
        AppDriver.click(detail.findViewById(R.id.tv_tzjl));
        Dialog table = ShadowDialog.getLatestDialog();
        assertTrue(table.isShowing());
    }
}
