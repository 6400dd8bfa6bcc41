/*
 * Splits a list of menu links into two public lists by their subMenu flag. All the work happens in
 * the constructor, so mainLinks and subMenuLinks are complete as soon as the object exists.
 */
package com.dalretec.roadmap.data.menuLink;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class for partition task.
 * Accepts list of links and partition them into the 2 lists
 */

public final class MenuLinkPartitioner {
    private ArrayList<MenuLink> links = new ArrayList();
    public ArrayList<MenuLink> mainLinks = new ArrayList();
    public ArrayList<MenuLink> subMenuLinks = new ArrayList();

    public MenuLinkPartitioner(ArrayList<MenuLink> links) {
        this.links = links;
        this.partitionLinks(links);
    }

    /**
     * Each link goes to exactly one list, keeping input order. A false subMenu sends it to
     * mainLinks and a true one to subMenuLinks.
     */
    private void partitionLinks(ArrayList<MenuLink> links) {
        Iterator iterator = links.iterator();

        while(iterator.hasNext()) {
            MenuLink menuLink = (MenuLink)iterator.next();
            if(!menuLink.subMenu) this.mainLinks.add(menuLink);
            else { this.subMenuLinks.add(menuLink); }
        }

    }
}
