/*
 * Parses one XML string into a JDOM document and answers lookups against its root element. The
 * constructor does the only parse. Every public method then walks from rootElement through
 * children chosen by name, often in the root's namespace, and returns text, attributes, names or
 * counts. Path walks recurse into the first element matching each step and never come back to try
 * its siblings. Many loops catch and drop exceptions, so non-element content, missing steps or
 * short arrays usually end in a skipped item or a null result rather than an error.
 */
package fr.ralvedor.tms.serveurs.gdc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fr.ralvedor.database.HypervisorDao;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class GdcXmlReader
{
  private Document document;
  /**
   * Stays null when parsing fails; every lookup dereferences it.
   */
  private Element rootElement;

  /**
   * Entity and external DTD loading are switched off before the build; a parse error goes to
   * HypervisorDao.handleException with no parent component, and the reader is left without a
   * document.
   */
  public GdcXmlReader(final String xml)
  {
    final SAXBuilder builder = new SAXBuilder();
    // Pas de chargement d'entites ni de DTD externes
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    try {
      // Characters are read directly, with no byte conversion.
      java.io.StringReader inputReader = new java.io.StringReader(xml);
      document    = builder.build(inputReader);
      rootElement = document.getRootElement();
    }
    catch (Exception error) {
      boolean flag = false;
      Component parent = null;
      HypervisorDao.handleException(error, parent, flag, null);
    }
  }

  /**
   * Scans the root's children in order. The first one named node gives its own attr; failing that,
   * the first one with a direct child named node gives that child's attr. Returns null when
   * nothing matches or the matched element lacks attr.
   */
  public final String findChildAttribute(final String node, final String attr)
  {
    final List<Element> elements = rootElement.getChildren();
    final Iterator<Element> iter = elements.iterator();
    Element element;
    while(iter.hasNext()) {
      element = iter.next();
      if (element.getName().equals(node)){
    	  return element.getAttributeValue(attr);
      }
      else if (element.getChild(node, element.getNamespace()) != null){
    	  return element.getChild(node, element.getNamespace()).getAttributeValue(attr);
      }
    }
    return null;
  }

  /**
   * A non-empty subNodes switches to a path walk; otherwise a plain lookup runs. With parentNode
   * null, the first root child named childNode returns its full text content. With parentNode set,
   * the first parentNode child of the root returns the normalized text of its childNode child, or
   * null. A path walk needs parentNode, since no element name equals null.
   */
  public final String findChildText(final String parentNode, final String childNode, final String[] subNodes)
  {
    List<Element> elements = null;
    boolean flag = false;
    if (parentNode != null){
      elements = rootElement.getChildren(parentNode, rootElement.getNamespace());
      if(subNodes != null && subNodes.length > 0) {
        flag = true;
      }
    }
    else
    {
      elements = rootElement.getChildren();
      if(subNodes != null && subNodes.length > 0) {
        flag = true;
      }
    }
    for(final Element element : elements)
      if(!flag)
      {
        if(parentNode == null)
        {
          if(childNode.equals(element.getName())){
            return element.getValue();
          }
        }
        else
        {
          if(element.getName().equals(parentNode))
          {
            return element.getChildTextNormalize(childNode, element.getNamespace());
          }
        }
      }
      else if(subNodes != null && element.getName().equals(parentNode)){
        // Example: parentNode Cpl, subNodes {Reel, Asset} and childNode Id read the Id text under
        // the first Asset of the first Reel of the first Cpl.
        return findTextAlongPath(element.getContent(), childNode, subNodes, 0);
      }

    return null;
  }

  /**
   * Takes the first element named path[index] in this content and recurses into it until the path
   * ends, then returns the node child's normalized text with CR and LF removed. Non-element
   * content fails the cast and is skipped. If the last element lacks node, the exception is
   * swallowed; with index already past the path, the remaining siblings fail too, giving null.
   */
  private String findTextAlongPath(final List<Element> elements, final String node, final String[] path, int index)
  {
    final Iterator iter = elements.iterator();
    Element element;
    String text;
    while(iter.hasNext()) {
      try
      {
        if ((element = (Element)iter.next()).getName().equals(path[index]))
        {
          index++;
          // The recursive result is returned even when null; siblings of a matched element are not
          // searched.
          if(index < path.length){
            return findTextAlongPath(element.getContent(), node, path, index);
          }
          else
          {
            text = element.getChildTextNormalize(node, element.getNamespace());
            text = text.replaceAll("\n", "");
            text = text.replaceAll("\r", "");
            return text;
          }
        }
      }
      catch(Exception e)
      {
      }
    }
    return null;
  }

  public final String getRootAttribute(final String name)
  {
    // Null when the root has no such attribute.
    return rootElement.getAttributeValue(name);
  }

  /**
   * Full text of each root child named name with no namespace, in document order; empty list when
   * there are none.
   */
  public final ArrayList<String> getChildValues(final String name)
  {
    final List<Element> elements = rootElement.getChildren(name);
    final ArrayList<String> result = new ArrayList<String>();
    for (final Element element : elements){
      result.add(element.getValue());
    }
    return result;
  }

  /**
   * Only the first root child named parentName, in the root's namespace, is searched, along the
   * same first-match path walk.
   */
  public final String[] findChildTextArray(final String parentName, final String childName, final String[] path, final int indent)
  {
    for (final Element element : (List<Element>)rootElement.getChildren(parentName, rootElement.getNamespace())){
      if(element.getName().equals(parentName))
      {
        return findTextArrayAlongPath(element.getContent(), childName, path, indent, 0);
      }
    }
    return null;
  }

  /**
   * Walks path like findTextAlongPath, then returns each child's text of the final element with
   * spaces, CR and LF removed, in an array of size indent. Example: indent 3 and children "a b"
   * and "c" give {ab, c, null}. Children beyond indent are dropped by the caught index error; an
   * empty path or a missing step gives null.
   */
  private String[] findTextArrayAlongPath(final List<Element> elements, final String name, final String[] path, final int indent, int index)
  {
    final Iterator iter = elements.iterator();
    Element element;
    List<Element> subElements;
    while(iter.hasNext()) {
      try
      {
        if ((element = (Element)iter.next()).getName().equals(path[index]))
        {
          index++;
          if(index < path.length){
            return findTextArrayAlongPath(element.getContent(), name, path, indent, index);
          }
          else
          {
            subElements = element.getChildren();
            final Iterator<Element> it = subElements.iterator();
            final String textArray[] = new String[indent];
            int counter = 0;
            while(it.hasNext()) {
              try {
                textArray[counter] = it.next().getText();
                textArray[counter] = textArray[counter].replaceAll(" ", "");
                textArray[counter] = textArray[counter].replaceAll("\n", "");
                textArray[counter] = textArray[counter].replaceAll("\r", "");
                counter++;
              }
              catch(Exception e) {
              }
            }
            return textArray;
          }
        }
      }
      catch(Exception e)
      {
      }
    }
    return null;
  }

  /**
   * Sums, over every root child named parentName, the direct children named label of the element
   * reached by following path one getChild step at a time in each element's namespace. Example:
   * two such parents holding three label children each give 6. A missing step raises a
   * NullPointerException that is not caught here.
   */
  public final int countChildren(final String parentName, final String label, final String[] path)
  {
    final List<Element> elements = rootElement.getChildren(parentName, rootElement.getNamespace());
    int counter = 0;
    List<Element> elementList = null;
    Iterator<Element> iter = null;
    Element element;
    for (final Element currentElement : elements){
      element = currentElement;
      for(int i = 0; i < path.length; i++) {
        element = element.getChild(path[i], element.getNamespace());
      }
      elementList = element.getChildren();
      iter = elementList.iterator();
      while(iter.hasNext()) {
        try {
          if (iter.next().getName().equals(label)) {
              counter++;
          }
        }
        catch(Exception e) {
        }
      }
    }
    return counter;
  }

  /**
   * For each root child named attributeName, collects the parentName attribute of its direct
   * children whose targetAttr equals targetValue. Example: <Rooms><Room id="1" ip="x"/></Rooms>
   * with attributeName Rooms, targetAttr id, targetValue 1 and parentName ip gives [x]. A match
   * without parentName adds null.
   */
  public final ArrayList<String> findAttributeValues(final String attributeName, final String parentName, final String targetAttr, final String targetValue)
  {
    final ArrayList<String> result = new ArrayList<String>();
    final List<Element> elements = rootElement.getChildren(attributeName);
    List<Element> subElements = null;
    Iterator iter = null;
    Element subElement;
    Object obj;
    for (final Object currentObj : elements){
      if ((((obj = currentObj) instanceof Element)) && (((Element)obj).getName().equals(attributeName)))
      {
        subElements = ((Element)obj).getChildren();
        if(subElements != null) {
          try {
        	iter = subElements.iterator();
            String attrRoomId = null;
            String addIp = null;
            while(iter.hasNext())
            {
              subElement = (Element)iter.next();
              attrRoomId = subElement.getAttributeValue(targetAttr);
              if ((attrRoomId!= null) && attrRoomId.equals(targetValue)) {
                addIp = subElement.getAttributeValue(parentName);
                result.add(addIp);
              }
            }
          }
          catch(Exception e) {
          }
        }
      }
    }
    return result;
  }

  /**
   * One entry per root child, null where the child has no attrName, so the list size equals the
   * child count.
   */
  public final ArrayList<String> getRootAttributeValues(final String attrName)
  {
    final ArrayList<String> result = new ArrayList<String>();
    final List<Element> elements = rootElement.getChildren();
    final Iterator<Element> iter = elements.iterator();
    while(iter.hasNext()) {
      try {
        result.add(((Element)iter.next()).getAttributeValue(attrName));
      }
      catch(Exception e) {
      }
    }
    return result;
  }

  /**
   * Returns targetAttr from the first parentName child, of a root child named attributeName, whose
   * matchingAttr equals targetValue; null if none matches.
   */
  public final String findChildAttributeMatching(final String attributeName, final String parentName, final String targetAttr, final String matchingAttr, final String targetValue, final String[] paths)
  {
    final List<Element> elements = rootElement.getChildren(attributeName);
    Element currentElement = null;
    Element subElement;
    for (final Element element : elements){
      currentElement = element;
      if(currentElement.getName().equals(attributeName))
      {
        subElement = currentElement.getChild(parentName);
        if(subElement != null)
        {
          final String matchValue = subElement.getAttributeValue(matchingAttr);
          if(matchValue != null && matchValue.equals(targetValue))
          {
            return subElement.getAttributeValue(targetAttr);
          }
        }
      }
    }
    return null;
  }

  /**
   * For each root child named paths, walks each of its child elements through innerAttrs[0] and
   * innerAttrs[1]. A step named targetVar scans the current element's content for targetVar
   * elements; any other step descends to that child. depth runs across all children of one paths
   * element: with two matches in the first child, targetValue 2 picks the first match in the
   * second. The match returns the text of its targetAttr child.
   */
  public final String findNestedText(final String paths, final String targetVar, final String targetAttr, final String[] innerAttrs, final int targetValue)
  {
    final List<Element> elements = rootElement.getChildren(paths, rootElement.getNamespace());
    for (final Element currentElement : elements) {
      if(currentElement.getName().equals(paths)) {
        final Iterator<Element> iter = currentElement.getChildren().iterator();
        int depth = 0;
        while(iter.hasNext())
        {
          try {
            Element subElement = iter.next();
            for (int i = 0; i < 2; i++) {
              if(innerAttrs[i].equals(targetVar))
              {
                final Iterator contentIter = subElement.getContent().iterator();
                while(contentIter.hasNext()) {
                  try {
                    final Element child = (Element)contentIter.next();
                    // Elements with another name are passed over before depth is counted.
                    if (!child.getName().equals(targetVar)){
                      continue;
                    }
                    if(targetValue == depth)
                    {
                      return child.getChildText(targetAttr, child.getNamespace());
                    }
                  }
                  catch(Exception e) {
                    continue;
                  }
                  depth++;
                }
              }
              else
              {
                // A missing step leaves subElement null; any further use throws and is caught, so
                // this child is skipped.
                subElement = subElement.getChild(innerAttrs[i], subElement.getNamespace());
              }
            }
          }
          catch(Exception e) {
          }
        }
      }
    }
    return null;
  }

  /**
   * Same walk and counting as findNestedText, but the eventPos-th eventName element gives the attr
   * attribute of its attribute child, or null when that child is absent.
   */
  public final String findNestedAttribute(final String paths, final String eventName, final String attribute, final String[] paxDescribed, final int eventPos, final String attr)
  {
    final List<Element> elements = rootElement.getChildren(paths, rootElement.getNamespace());
    for (final Element currentElement : elements) {
      if(currentElement.getName().equals(paths)) {
        final Iterator<Element> iter = currentElement.getChildren().iterator();
        int depth = 0;
        while(iter.hasNext())
        {
          try {
            Element subElement = iter.next();
            for (int i = 0; i < 2; i++) {
              if(paxDescribed[i].equals(eventName))
              {
                final Iterator contentIter = subElement.getContent().iterator();
                while(contentIter.hasNext()) {
                  try {
                    final Element child = (Element)contentIter.next();
                    if (!child.getName().equals(eventName)){
                      continue;
                    }
                    if(eventPos == depth)
                    {
                      final Element attributeChild = child.getChild(attribute, child.getNamespace());
                      return attributeChild == null ? null : attributeChild.getAttributeValue(attr);
                    }
                  }
                  catch(Exception e) {
                    // Text nodes fail the cast and are skipped without counting.
                    continue;
                  }
                  depth++;
                }
              }
              else
              {
                subElement = subElement.getChild(paxDescribed[i], subElement.getNamespace());
              }
            }
          }
          catch(Exception e) {
          }
        }
      }
    }
    return null;
  }

  /**
   * Searches only the first root child named movId, in the root's namespace, for the element at
   * the end of the paxDescribed path.
   */
  public final String[] findChildNames(final String movId, final String[] paxDescribed, final int childCount)
  {
    final List<Element> elements = rootElement.getChildren(movId, rootElement.getNamespace());
    Element currentElement = null;
    for (final Element element : elements){
      currentElement = element;
      if(currentElement.getName().equals(movId)) {
        return findChildNamesAlongPath(currentElement.getContent(), paxDescribed, childCount, 0);
      }
    }
    return null;
  }

  /**
   * Walks paxDescribed like findTextAlongPath, then returns the names of the final element's
   * children in an array of size childCount, leaving trailing slots null when there are fewer.
   * More children than childCount throw inside the outer try, and the walk ends with null.
   */
  private String[] findChildNamesAlongPath(final List<Element> elements, final String[] paxDescribed, final int childCount, int childName)
  {
    final Iterator iter = elements.iterator();
    Element currentElement;
    List<Element> subElements;
    while(iter.hasNext()) {
      try
      {
        if ((currentElement = (Element)iter.next()).getName().equals(paxDescribed[childName]))
        {
          childName++;
          if(childName < paxDescribed.length){
            return findChildNamesAlongPath(currentElement.getContent(), paxDescribed, childCount, childName);
          }
          else
          {
            subElements = currentElement.getChildren();
            final Iterator it = subElements.iterator();
            final String[] names = new String[childCount];
            int counter = 0;
            while(it.hasNext()) {
              names[counter] = ((Element)it.next()).getName();
              counter++;
            }
            return names;
          }
        }
      }
      catch(Exception e)
      {
      }
    }
    return null;
  }
}
