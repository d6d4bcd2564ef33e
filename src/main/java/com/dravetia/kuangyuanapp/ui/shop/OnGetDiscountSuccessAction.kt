package com.dravetia.kuangyuanapp.ui.shop

//领取优惠成功后的空回调
internal val onGetDiscountSuccessAction = {  }
