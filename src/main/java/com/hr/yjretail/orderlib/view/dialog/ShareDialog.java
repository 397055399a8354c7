/*
 * Presents a bottom sheet with a 5-column grid of five share targets built in the constructor.
 * Tapping a target dismisses the sheet and calls shareTo, which fills ShareSDK ShareParams from
 * shareInfo. The shared link is shareInfo.url with an app_url query parameter holding a
 * URL-encoded app deep link. The link goes into the text for Weibo and into the url field for the
 * others, and QQ and QZone also get it as the title url. The WeChat and QQ targets first check
 * that the platform client is valid; if not, they show a toast and skip sharing.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.utils.ToastUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.ShareAdapter;
import com.hr.yjretail.orderlib.bean.ShareInfo;
import com.hr.yjretail.orderlib.bean.ShareItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomDialog implements View.OnClickListener {


    private RecyclerView recyclerView;
    /**
     * Its fields are read when a target is tapped, not at construction.
     */
    private ShareInfo shareInfo;

    public ShareDialog(@NonNull Context context, ShareInfo shareInfo) {
        super(context, R.layout.dialog_share);
        this.shareInfo = shareInfo;
        recyclerView = (RecyclerView) getContainer().findViewById(R.id.recycleview_dialog_share);
        // Five columns match the five items, so they fit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        List<ShareItem> data = new ArrayList<>();
        data.add(new ShareItem(ResUtils.getString(R.string.share_wx), R.mipmap.share_wx, ShareItem.Type.WeiXin));
        data.add(new ShareItem(ResUtils.getString(R.string.share_wx_moments), R.mipmap.share_wx_moments, ShareItem.Type.WxZone));
        data.add(new ShareItem(ResUtils.getString(R.string.share_qq), R.mipmap.share_qq, ShareItem.Type.QQ));
        data.add(new ShareItem(ResUtils.getString(R.string.share_qzone), R.mipmap.share_qzone, ShareItem.Type.QZone));
        data.add(new ShareItem(ResUtils.getString(R.string.share_sina_weibo), R.mipmap.share_sina_weibo, ShareItem.Type.SinaWeibo));
        ShareAdapter adapter = new ShareAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sheet closes before sharing starts, including when the client check fails.
                dismiss();
                ShareItem item = (ShareItem) adapter.getItem(position);
                shareTo(item);
            }
        });

        getContainer().findViewById(R.id.tvCancel_dialog_share).setOnClickListener(this);
    }

    private void shareTo(ShareItem item){
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setTitle(shareInfo.title);
        sp.setImageUrl(shareInfo.media_url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String appPath = "hryj://goods.detail/product_id/party_id/activity_id/share_user_id/share_source";
        // product_id, party_id and user_id must be non-null, because String.replace throws
        // NullPointerException when the replacement is null.
        appPath = appPath.replace("product_id", shareInfo.product_id);
        appPath = appPath.replace("party_id", shareInfo.party_id);
        // An empty or null activity id becomes the text "null", which keeps all five path
        // segments.
        appPath = appPath.replace("activity_id", TextUtils.isEmpty(shareInfo.activity_id) ? "null" : shareInfo.activity_id);
        appPath = appPath.replace("share_user_id", shareInfo.user_id);
        appPath = appPath.replace("share_source", item.type.getValue());

        String finalPath = shareInfo.url + "?app_url=";
        try {
            // Encoding escapes the scheme's ":" and "/" so the deep link travels as a single query
            // value. If encoding fails, the link ends with a bare "?app_url=".
            finalPath += URLEncoder.encode(appPath, "utf-8");
        } catch (Exception e){
            e.printStackTrace();
        }

        if (ShareItem.Type.SinaWeibo == item.type){
            // Weibo gets the link appended to the description after two spaces, and no url field
            // is set.
            sp.setText(shareInfo.description + "  " + finalPath);
        } else {
            sp.setText(shareInfo.description);
            sp.setUrl(finalPath);
        }

        // Every item built in the constructor matches exactly one branch below, so platform is
        // assigned before share is called.
        Platform platform = null;
        if (ShareItem.Type.WeiXin == item.type){
            platform = ShareSDK.getPlatform(Wechat.NAME);
            // If the WeChat client is not valid, a toast is shown and the method returns without
            // sharing.
            if(!platform.isClientValid()) {
                ToastUtils.showShort(getContext(), getContext().getString(R.string.wx_not_support_pay));
                return;
            }
        } else if (ShareItem.Type.WxZone == item.type){
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
            if(!platform.isClientValid()) {
                ToastUtils.showShort(getContext(), getContext().getString(R.string.wx_not_support_pay));
                return;
            }
        } else if (ShareItem.Type.QQ == item.type){
            platform = ShareSDK.getPlatform(QQ.NAME);
            // QQ also receives the link as the title url, set before the client check.
            sp.setTitleUrl(finalPath);
            if (!platform.isClientValid()){
                ToastUtils.showShort(getContext(), getContext().getString(R.string.qq_not_support_pay));
                return;
            }
        } else if (ShareItem.Type.QZone == item.type){
            platform = ShareSDK.getPlatform(QZone.NAME);
            sp.setTitleUrl(finalPath);
            if (!platform.isClientValid()){
                ToastUtils.showShort(getContext(), getContext().getString(R.string.qq_not_support_pay));
                return;
            }
        } else if (ShareItem.Type.SinaWeibo == item.type) {
            // Weibo is shared without a client check.
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        }

        platform.share(sp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel_dialog_share) {
            dismiss();
        }
    }
}
