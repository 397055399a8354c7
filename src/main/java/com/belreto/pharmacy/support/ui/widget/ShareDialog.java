/*
 * Shows a bottom sheet of share targets and, when one is tapped, builds a ShareSDK webpage share
 * for the product in shareData and hands it to the matching platform. onCreate wires the close
 * button and five channel rows to onClick, which maps each row to a ShareItem.Type and calls
 * share. share builds a deep link from the product fields and the channel, URL-encodes it into the
 * web link's app_url query, then checks that the target client app is installed before sharing and
 * closing the sheet.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.company.common.utils.ToastUtils;
import com.hr.yjretail.orderlib.bean.ShareItem;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.ShareResponse;

import java.net.URLEncoder;

import site.telvatix.dialog.ui.widget.BottomSheet;

public class ShareDialog extends BottomSheet implements View.OnClickListener {

    /**
     * Set once in the constructor and read on every share; a null value fails at the first field
     * access in share.
     */
    private ShareResponse.DataBean shareData;

    public ShareDialog(Context context, ShareResponse.DataBean shareData) {
        // The layout must hold all six view ids looked up in onCreate, otherwise findViewById
        // returns null and setOnClickListener throws.
        super(context, R.layout.pharmacy_bottom_sheet_share, true);
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.ivClose_bottom_sheet_share).setOnClickListener(this);
        findViewById(R.id.llShareWx_bottom_sheet_share).setOnClickListener(this);
        findViewById(R.id.llShareQQ_bottom_sheet_share).setOnClickListener(this);
        findViewById(R.id.llShareQzone_bottom_sheet_share).setOnClickListener(this);
        findViewById(R.id.llShareSinaWeibo_bottom_sheet_share).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat_moments).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the channel passed to share; clicks from any other view do
        // nothing.
        if (v.getId() == R.id.ivClose_bottom_sheet_share) {
            dismiss();
        } else if (v.getId() == R.id.llShareWx_bottom_sheet_share) {
            share(ShareItem.Type.WeiXin);
        } else if (v.getId() == R.id.llShareQQ_bottom_sheet_share) {
            share(ShareItem.Type.QQ);
        } else if (v.getId() == R.id.llShareQzone_bottom_sheet_share) {
            share(ShareItem.Type.QZone);
        } else if (v.getId() == R.id.llShareSinaWeibo_bottom_sheet_share) {
            share(ShareItem.Type.SinaWeibo);
        } else if (v.getId() == R.id.ll_share_wechat_moments) {
            share(ShareItem.Type.WxZone);
        }
    }

    private void share(ShareItem.Type shareChannel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareData.title);
        sp.setImageUrl(shareData.media_url);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        String strAppUrl = "pharmacy://goods.detail/product_id/party_id/activity_id/share_user_id/share_source";
        strAppUrl = strAppUrl.replace("product_id", shareData.product_id);
        strAppUrl = strAppUrl.replace("party_id", shareData.party_id);
        // An empty or null activity_id is written as the literal text null, so the path keeps all
        // five segments.
        strAppUrl = strAppUrl.replace("activity_id", TextUtils.isEmpty(shareData.activity_id) ? "null" : shareData.activity_id);
        strAppUrl = strAppUrl.replace("share_user_id", shareData.user_id);
        strAppUrl = strAppUrl.replace("share_source", shareChannel.getValue());

        String shareUrl = shareData.url + "?app_url=";
        // Encoding turns ':' and '/' into %3A and %2F, so the deep link travels as one query
        // value; if encoding throws, the link still ends in a bare ?app_url= and sharing goes on.
        try {
            shareUrl += URLEncoder.encode(strAppUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weibo gets the link appended to the text, the others get it as the url
        if (ShareItem.Type.SinaWeibo == shareChannel) {
            sp.setText(shareData.description + "  " + shareUrl);
        } else {
            sp.setText(shareData.description);
            sp.setUrl(shareUrl);
        }

        // Every ShareItem.Type value shown in onClick assigns a platform below; a new channel
        // without a branch here would leave it null and fail at share.
        Platform platform = null;
        if (ShareItem.Type.WeiXin == shareChannel) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
            // A missing or outdated client shows a toast and returns without dismissing, so the
            // sheet stays open for another choice.
            if (!platform.isClientValid()) {
                ToastUtils.show("未安装微信或微信版本过低");
                return;
            }
        } else if (ShareItem.Type.WxZone == shareChannel) {
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
            if (!platform.isClientValid()) {
                ToastUtils.show("未安装微信或微信版本过低");
                return;
            }
        } else if (ShareItem.Type.QQ == shareChannel) {
            platform = ShareSDK.getPlatform(QQ.NAME);
            // QQ and QZone also take the same link as the title link.
            sp.setTitleUrl(shareUrl);
            if (!platform.isClientValid()) {
                ToastUtils.show("未安装QQ或QQ版本过低");
                return;
            }
        } else if (ShareItem.Type.QZone == shareChannel) {
            platform = ShareSDK.getPlatform(QZone.NAME);
            sp.setTitleUrl(shareUrl);
            if (!platform.isClientValid()) {
                ToastUtils.show("未安装QQ或QQ版本过低");
                return;
            }
        } else if (ShareItem.Type.SinaWeibo == shareChannel) {
            // Weibo skips the installed-client check that the other channels make.
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        }
        // The sheet closes right after the request is handed to the platform; no callback is set,
        // so the share result is not awaited.
        platform.share(sp);
        dismiss();
    }
}
