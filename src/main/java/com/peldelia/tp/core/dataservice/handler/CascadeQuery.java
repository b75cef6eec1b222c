/*
 * Fills an XML data element with the related child entities of its entity, and builds criteria
 * elements that link a child element to its parent. lazyLoadSubEntitys walks the parent
 * EntityMap's relations and uses prepareCriteriaElement to turn the parent's source-field values
 * into a criteria element. It then asks the DBBroker to fill that element in, either as one
 * expanded child or as a "list" element of matches. buildRelationalEntity copies fields the same
 * way into a child element the caller supplies, after resolving both EntityMaps from the elements
 * with searchEntityMap. Both copying paths stop as soon as a source value is missing or empty.
 */
package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.map.RelationMap;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class will do cascade-query.
 */
public class CascadeQuery {

    private String appID;
    
    public CascadeQuery(String appID) {
        this.appID = appID;
    }
    
    
    /**
     * lazy load 'parentEntity' sub entitys.
     * 
     * @param parentData   the values of document mapping from database of parentEntity
     */
    public void lazyLoadSubEntitys(DBBroker dbBroker, EntityMap parentEntity, 
            Element parentData) throws DataBaseException {
        LogImpl.logMessage(appID, this, new StringBuffer().append("Lazyload ")
                .append(parentEntity.entityName).append("'s child entitys.").toString());
        List relations = parentEntity.fetchRelationMap();
        // A null relation list counts as no relations, because the check sits in the loop
        // condition and nothing is loaded.
        for (int i = 0; relations != null && i < relations.size(); i++) {
            RelationMap relation = (RelationMap) relations.get(i);
            // Only relations whose isLazyLoad flag is false are loaded here; relations with the
            // flag set are skipped.
            if (!relation.isLazyLoad) {
                Element criteriaElt = prepareCriteriaElement(parentEntity, relation, parentData);
                // A null criteria element means some source value was absent, empty or unreadable,
                // so this relation is skipped instead of being queried with partial keys.
                if (criteriaElt != null) {
                    LogImpl.logDebug(appID, this, new StringBuffer().append("Lazyload ")
                            .append(relation.targetEntity.entityName).toString());
                    // multiplicity 1: single child entity, 2: list of child entities
                    if (relation.multiplicity == RelationMap.ONE_TO_ONE_MULTI) {
                        // The criteria element is passed to expandAll and then attached to the
                        // parent as the single child element, named after the child entity.
                        dbBroker.expandAll(criteriaElt);
                        parentData.appendChild(criteriaElt);
                    } else if (relation.multiplicity == RelationMap.ONE_TO_MANY_MULTI) {
                        Element listElt = parentData.getOwnerDocument().createElement("list");
                        listElt.setAttribute("type", relation.targetEntity.entityName);
                        dbBroker.findAll(listElt, criteriaElt);
                        parentData.appendChild(listElt);
                    }
                }
            }
        }
    }

    
    /**
     * prepare criteria element for lazy-load
     */
    private Element prepareCriteriaElement(EntityMap parentEntity, RelationMap relation, Element parentData) {
        Document dom = parentData.getOwnerDocument();
        Element criteriaElt = dom.createElement(relation.targetEntity.entityName);
        for (int i = 0; i < relation.matchings.length; i++) {
            try {
                // The path is the parent entity name, a slash and the source field name; for
                // example, an entity Order with field id reads Order/id under parentData.
                String nodeValue = XmlUtil.getNodeValue(parentData, new StringBuffer()
                        .append(parentEntity.entityName)
                        .append('/')
                        .append(relation.matchings[i].sourceField.fieldName).toString());
                // One missing or empty key value discards the whole criteria element and makes the
                // method return null.
                if (nodeValue == null || nodeValue.length() <= 0) {
                    return null;
                }
                Element fieldElt = dom.createElement(relation.matchings[i].targetField.fieldName);
                fieldElt.appendChild(dom.createTextNode(nodeValue));
                criteriaElt.appendChild(fieldElt);
            } catch (XmlUtilException ex) {
                LogImpl.logException(appID, this, ex, new StringBuffer().append("cascade query ")
                        .append(parentEntity.entityName).append(" error").toString());
                return null;
            }
        }
        // The attribute is set only after every matching has succeeded, so only a complete element
        // is ever returned.
        criteriaElt.setAttribute("criteria", "=");
        return criteriaElt;
    }
    
    
    /**
     * build relational entity element by parent element and the relation.
     */
    public boolean buildRelationalEntity(Document dom, Element parentElt, Element childElt) {
        boolean result = false;
        // Each element is resolved to its EntityMap by its entityName attribute or, when that is
        // absent, by its node name.
        EntityMap parentEntity = searchEntityMap(parentElt);
        EntityMap childEntity  = searchEntityMap(childElt);
        List relations = parentEntity.fetchRelationMap();
        out:
        for (int id = 0; relations != null && id < relations.size(); id++) {
            RelationMap relation = (RelationMap) relations.get(id);
            // Only the first relation that targets the child entity is used, and the labeled break
            // ends the search once its fields are copied.
            if (relation.targetEntity.equals(childEntity)) {
                for (int i = 0; i < relation.matchings.length; i++) {
                    try {
                        String nodeValue = XmlUtil.getNodeValue(parentElt, new StringBuffer()
                                .append(parentElt.getNodeName())
                                .append('/')
                                .append(relation.matchings[i].sourceField.fieldName).toString());
                        // Returning false here leaves any field elements already appended to
                        // childElt in place.
                        if (nodeValue == null || nodeValue.length() <= 0) return false;
                        Element fieldElt = dom.createElement(relation.matchings[i].targetField.fieldName);
                        fieldElt.appendChild(dom.createTextNode(nodeValue));
                        childElt.appendChild(fieldElt);
                    } catch (XmlUtilException ex) {
                        return false;
                    }
                }
                result = true;
                break out;
            }
        }
        return result;
    }
    
    
    /**
     * Returns the EntityMap which linked to this element.
     * 
     * @param anElement    the element to search for
     * @return EntityMap   the entity map.
    */
    private EntityMap searchEntityMap(Element anElement) throws MapException {
        XMLTranslator xmlTrans = new XMLTranslator();
        String entityName = xmlTrans.getNodeAttr(anElement, "entityName");
        // When the entityName attribute is absent, the element's node name serves as the entity
        // name.
        if (entityName == null) {
            entityName = xmlTrans.getNodeName(anElement);
        }
        EntityMap entityMap = MapFactory.fetchEntity(appID, entityName);
        // An unknown entity name is reported through DBError.throwMapException with the
        // map-not-found code.
        if (entityMap == null) {
            DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, entityName);
        }
        return entityMap;
    }
    
}
