/*
 * Page model for the more-authors list; each item keeps the author fields but reports floor type
 * 88, which SearchFloorAdapter turns into its author row holder.
 */
package com.jd.lib.meme.model;

import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

public class SearchMoreAuthorEntity extends IncrementBaseTEntity<SearchMoreAuthorEntity.MoreAuthorEntity> {
    
    public static class MoreAuthorEntity extends AuthorEntity {
        
        public MoreAuthorEntity() {
        
        }
        
        @Override
        public int getFloorType() {
            return 88;
        }
    }
}
