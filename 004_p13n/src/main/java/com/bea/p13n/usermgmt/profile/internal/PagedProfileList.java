/*
 * Pages over every profile name known to a profile manager, building one ProfileValueCache per
 * name on demand. The constructor resolves the manager from a reference string and takes a
 * one-time snapshot of all names. nextPage and previousPage move a shared current-page counter,
 * getPage jumps without moving it, and all three load a page through getWholePage. The manager
 * field is transient and re-resolved lazily, so the object can be serialized and still page
 * afterwards.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class PagedProfileList implements PagedResult<ProfileValueCache>
{
    private int pageSize;
    /**
     * Fixed at construction, so profiles added or deleted later do not change the counts or pages.
     */
    private String[] names;
    private String daoRef;
    private transient ProfileManager dao = null;
    /**
     * -1 means no page has been returned yet, so the first nextPage yields page 0.
     */
    private int curPgNo = -1;

    private static final Debug debug = Debug.getInstance(PagedProfileList.class);

    PagedProfileList(int pageSize, String profileMgrRef) throws RemoteException
    {
        this.pageSize = pageSize;
        this.daoRef = profileMgrRef;
        assureDAOAvailable();
        names = dao.getAllProfileNames();
    }
    
    public int getPageSize()
    {
        return pageSize;
    }
    
    public int getTotalItemCount()
    {
        return names.length;
    }
    
    public int getPageCount()
    {
        // Integer division plus one: 7 names at size 5 gives 2 pages, 10 names gives 3 with an
        // empty last page, and 0 names gives 1 empty page.
        return (names.length / pageSize) + 1;
    }

    public boolean isCompleteResults()
    {
        return true;
    }
    
    public int getCurrentPageNumber()
    {
        return curPgNo;
    }
    
    public boolean hasNextPage()
    {
        return getPageCount() > (curPgNo+1);
    }
    
    public Iterator<ProfileValueCache> nextPage() throws NoSuchElementException
    {
        if(!hasNextPage())
        {
            throw new NoSuchElementException();
        }
        try
        {
            // The counter is incremented before the fetch, so if assureDAOAvailable throws, the
            // counter has still moved forward.
            return getWholePage(++curPgNo).iterator();
        }
        catch(RemoteException e)
        {
            debug.out(e);
            // RemoteException is rethrown as NoSuchElementException, keeping only its message,
            // because this method declares no checked exceptions.
            throw new NoSuchElementException(e.getMessage());
        }
    }
    
    public boolean hasPreviousPage()
    {
        return curPgNo>0;
    }
    
    public Iterator<ProfileValueCache> previousPage() throws NoSuchElementException
    {
        if(!hasPreviousPage())
        {
            throw new NoSuchElementException();
        }
        try
        {
            return getWholePage(--curPgNo).iterator();
        }
        catch(RemoteException e)
        {
            debug.out(e);
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public boolean isGetPageSupported()
    {
        return true;
    }
    
    public boolean hasPage(int pageNumber)
    {
        return pageNumber >= 0 && pageNumber < getPageCount();
    }
    
    /**
     * Random access does not touch curPgNo, so a later nextPage continues from the last sequential
     * position.
     */
    public Iterator<ProfileValueCache> getPage(int pageNumber)
                                                          throws IndexOutOfBoundsException,
                                                                 UnsupportedOperationException
    {
        if(!hasPage(pageNumber))
        {
            throw new IndexOutOfBoundsException("No such page");
        }
        try
        {
            return getWholePage(pageNumber).iterator();
        }
        catch(RemoteException e)
        {
            debug.out(e);
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    public void close()
    {
        // There is really nothing to close.
    }
    
    public void resize(int newSize) throws IllegalArgumentException
    {
        if (newSize <= 0) throw new IllegalArgumentException("size must greater than zero");
        pageSize = newSize;
        // Resetting the counter makes the next nextPage start again at page 0 under the new size;
        // the name snapshot is kept.
        curPgNo = -1;
    }
    
    private void assureDAOAvailable() throws RemoteException
    {
        if (dao == null)
        {
            // Also runs after deserialization, when the transient dao is null.
            dao = ProfileHelper.getInstance().getProfileManager(daoRef);
        }
    }
    
    private ArrayList<ProfileValueCache> getWholePage(int pageNumber) throws RemoteException
    {
        assureDAOAvailable();
        int start = pageNumber * pageSize;
        // Example: page 2 at size 5 over 12 names gives start 10, end min(15, 12) = 12, so two
        // entries.
        int end = Math.min(start + pageSize, getTotalItemCount());
        ArrayList<ProfileValueCache> newPage = new ArrayList<ProfileValueCache>(pageSize);
        for (int i = start; i < end; i++)
        {
            EntityPropertyCache profileValues = null;
            try
            {
                profileValues = dao.getProperties(names[i]);
            }
            catch (RemoteException e)
            {
                debug.out("Runtime error getting properties for profile " +
                          names[i], e);
            }
            catch (ProfileNotFoundException e)
            {
                debug.out("No values for profile " + names[i], e);
            }
            // Added even when lookup failed, with null values, so a page always holds one entry
            // per name in its range.
            newPage.add(new ProfileValueCache(names[i], profileValues));
        }
        return newPage;
    }

}
