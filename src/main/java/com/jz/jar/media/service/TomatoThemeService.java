/*
 * Lazily created Spring service in which each method forwards its arguments to
 * TomatoThemeRepository and returns the result unchanged. Status filtering, paging and column
 * selection are all decided in the repository.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.repository.TomatoThemeRepository;
import com.jz.jooq.media.tables.pojos.TomatoTheme;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TomatoThemeService {

    @Autowired
    private TomatoThemeRepository tomatoThemeRepository;

    public List<String> findAllOnlineThemeIds() {
        return tomatoThemeRepository.findAllOnlineThemeIds();
    }

    public int countOnlineHomeShowThemes() {
        return tomatoThemeRepository.countOnlineHomeShowThemes();
    }

    /**
     * start is passed on as a row offset, not a page index.
     */
    public List<TomatoTheme> findOnlineHomeShowThemes(int start, int size) {
        return tomatoThemeRepository.findOnlineHomeShowThemes(start, size);
    }

    public boolean isOnlineTheme(String id) {
        return tomatoThemeRepository.isOnlineTheme(id);
    }

    /**
     * Themes of any status are returned here, keyed by id.
     */
    public Map<String, TomatoTheme> findThemeHas(Collection<String> tids) {
        return tomatoThemeRepository.findThemeHas(tids);
    }
}
