/*
 * Checks whether a phone number is on the SMS white list of one brand, using the inherited
 * mediaCtx.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.SmsWhiteList;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class SmsWhiteListRepository extends MediaBaseRepository {

    private static final SmsWhiteList SWL = Tables.SMS_WHITE_LIST;

    public boolean isExistWhiteList(BrandEnum brand, String phone) {
        // The brand is matched by its enum constant name, and brand and phone must match together:
        // a phone listed only for tomato is not found for playabc.
        return mediaCtx.fetchExists(SWL, SWL.BRAND.eq(brand.name()).and(SWL.PHONE.eq(phone)));
    }
}
