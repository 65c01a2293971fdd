/*
 * Lazily created Spring service that forwards to WorksThemeRepository without adding logic. The
 * online filters, the ordering by input ids and the join against works info all live in the
 * repository.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.repository.WorksThemeRepository;
import com.jz.jooq.media.tables.pojos.WorksTheme;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class WorksThemeService {

    @Autowired
    private WorksThemeRepository worksThemeRepository;

    public List<WorksTheme> findSimpleOnlineTheme() {
        return worksThemeRepository.findSimpleOnlineTheme();
    }

    /**
     * Rows follow the order of tids and are not limited to online themes.
     */
    public List<WorksTheme> findThemeInfo(Collection<String> tids) {
        return worksThemeRepository.findThemeInfo(tids);
    }

    public List<String> filterRevealableThemeIds(Collection<String> tids) {
        return worksThemeRepository.filterRevealableThemeIds(tids);
    }

    /**
     * Work ids are returned whatever each work's status.
     */
    public List<String> getWorkIdForThemeId(String tid) {
        return worksThemeRepository.getWorkIdForThemeId(tid);
    }
}
