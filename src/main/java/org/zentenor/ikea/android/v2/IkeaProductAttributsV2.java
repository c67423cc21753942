/*
 * Fetches one catalog article as XML from the ikea.com iows service and turns it into a
 * ProductInfoBean, and can fetch it again in a preferred country and language. The first run
 * overload builds the URL, retries once with an S prefix on a 404 and hands the body to parse. It
 * then folds the per-dimension package measure rows into metric and imperial display beans. parse
 * fills the product field section by section, and run post-processes that field afterwards, so
 * parse must come first. The second run overload chains calls to the first and stores, in two
 * static fields shared by every instance, the country and language of the last successful
 * fallback.
 */
package org.zentenor.ikea.android.v2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.NoticeBean;
import org.zentenor.ikea.android.beans.product.PriceBean;
import org.zentenor.ikea.android.beans.product.ProductInfoBean;
import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureDisplayV2Bean;
import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureV2Bean;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class IkeaProductAttributsV2
{
	/**
	 * Holds the product being built; parse replaces it on every call and run reads it afterwards,
	 * so overlapping calls on one instance share it.
	 */
	ProductInfoBean			product				= new ProductInfoBean();
	/**
	 * When true, each stage prints trace lines to standard output.
	 */
	boolean					debug 				= false;
	/**
	 * Language of the last preferred locale that returned the article; being static, it is shared
	 * by all instances and is set only by the fallback loop of the second run overload.
	 */
	static String			preferedLanguageCode="";
	static String			preferedCountryCode	="";

	
	/**
	 * Collects text from every element named type anywhere under rootElement. Each child node of
	 * each match, text nodes included, adds its getTextContent as one entry, so an element holding
	 * only text yields one string and one with mixed children yields several; no match gives an
	 * empty list.
	 */
	public List<String> getListValue(Element rootElement,String type)
	{
		List<String>	temp		= new ArrayList<String>();
		NodeList 		root 		= rootElement.getElementsByTagName(type);
		
		for( int i=0;i<root.getLength();i++) 
		{
			Node		child 		= root.item(i);
			NodeList	details		= child.getChildNodes();
			
			for( int j=0;j<details.getLength();j++)
			{
				Node details_father = details.item(j);
				temp.add(details_father.getTextContent());
			}
		}
		
		return temp;
	}
	
	/**
	 * Analyse le XML renvoye pour un article et remplit le produit
	 * @param strXml document envoye par ikea
	 * @return le produit, ou null en cas d'erreur
	 */
	private ProductInfoBean parse(String strXml)
	{
		DocumentBuilderFactory	documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		// Pas d'entites externes dans le document recu
		documentBuilderFactory.setExpandEntityReferences(false);
		// setFeature throws ParserConfigurationException when the parser does not know a feature;
		// that case is ignored and parsing goes on with the parser's defaults.
		try
		{
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException e)
		{
		}
		
		try 
		{
			// A fresh bean is created so nothing from an earlier article carries over into this
			// one.
			product = new ProductInfoBean();
			
			DocumentBuilder documentBuilder	= documentBuilderFactory.newDocumentBuilder();
			Element 		rootElement 	= documentBuilder.parse(new InputSource(new StringReader(strXml))).getDocumentElement();
			List<PriceBean>product_prices	= new ArrayList<PriceBean>();
			// getElementsByTagName searches all descendants, so price blocks nested at any depth
			// under the root are found.
			NodeList 		root 			= rootElement.getElementsByTagName("RetailItemCommPrice");
			
			for( int i=0;i<root.getLength();i++) 
			{
				PriceBean 	price = new PriceBean();
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					
					String name = details_father.getNodeName();
					if(debug)System.out.println("Prices: "+name+" -> "+details_father.getTextContent());
					try
					{
						// Each field goes both into the product and into this price; with several
						// price blocks, the product keeps the value from the last block that set a
						// given name.
						product.setValue(name,details_father.getTextContent());
						price.setValue(name,details_father.getTextContent());
					}catch(RuntimeException e)
					{
						if(debug)System.out.println("NON GERE: "+name+" -> "+details_father.getTextContent());
					}
				}
				product_prices.add(price);
			}
			
			product.setPrices(product_prices);
			
			// Builds the display price from price and currency, e.g. 49.99 and EUR give "49.99
			// EUR"; the unformatted copy keeps only the price, and the second price is cleared.
			product.setValue("normal",		product.getPrice()+" "+product.getCurrencyCode());
			product.setValue("normalUnformatted",	product.getPrice());
			product.setValue("second",	"");

			// Every direct child of the root is offered to setValue with its full text content, so
			// a child with nested elements passes their concatenated text; unsupported names are
			// dropped silently.
			root= rootElement.getChildNodes();
			
			for( int i=0;i<root.getLength();i++) 
			{
				String name = root.item(i). getNodeName();
				
				try
				{
					if(debug)System.out.println("Comm: "+name+" -> "+root.item(i).getTextContent());
					
					product.setValue(name,root.item(i).getTextContent());
				}catch(RuntimeException e)
				{

				}
			}

			
			// These copies must follow the loop above, since the getters read values that setValue
			// stored from the root children.
			product.setPartNumber(product.getItemNo());
			product.setName(product.getProductName());
			product.setFacts(product.getProductTypeName());
			product.setColor(product.getValidDesignText());
			product.setBuyable(product.getOnlineSellable());
			product.setBti(product.getBreathTakingItem());
			product.setNopackages(product.getItemNumberOfPackages());
			product.setReqAssembly(product.getAssemblyCode());
			product.setDesigner(product.getDesignerNameComm());
			
			root = rootElement.getElementsByTagName("RetailItemImageList");
			for( int i=0;i<root.getLength();i++) 
			{
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					String name = details_father.getNodeName();
					
					if( name.equals("RetailItemImage"))
					{
						// Type and url are read from the ImageSize and ImageUrl children in either
						// order, and the relative url is prefixed with the site host. Sizes S1 to
						// S5 map to the five image lists; any other size is not stored.
						String type = null;
						String url	= null;

						for(int k=0;k<details_father.getChildNodes().getLength();k++)
						{
							name 					= details_father.getChildNodes().item(k).getNodeName();
							String value 			= details_father.getChildNodes().item(k).getTextContent();
							
							if( name.equals( "ImageSize"))
							{
								type = value;
							}
							
							if( name.equals( "ImageUrl"))
							{
								url = "http://www.ikea.com"+value;
							}
						}
						
						if( type.equals("S1"))product.getImages_small().add(url);
						if( type.equals("S2"))product.getImages_thumb().add(url);
						if( type.equals("S3"))product.getImages_normal().add(url);
						if( type.equals("S4"))product.getImages_large().add(url);
						if( type.equals("S5"))product.getImages_zoom().add(url);
					}
				}
			}
			root = rootElement.getElementsByTagName("RetailItemPartMaterialList");
			for( int i=0;i<root.getLength();i++) 
			{
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					String name = details_father.getNodeName();

					if( name.equals("RetailItemPartMaterial"))
					{
						for(int k=0;k<details_father.getChildNodes().getLength();k++)
						{
							name 					= details_father.getChildNodes().item(k). getNodeName();
							String value 			= details_father.getChildNodes().item(k). getTextContent();
							
							// Part and material texts go into one flat list in document order, so
							// a part with both children adds two consecutive entries.
							if( name.equals("PartText"))product.getCustMaterials().add(value);
							if( name.equals("MaterialText"))product.getCustMaterials().add(value);
						}
					}
				}
			}
			
			String					type		= "CareInstructionText";
			List<String>			temp		= getListValue(rootElement, type);
			
			product.setCareInsts(temp);

			
			type		= "GoodToKnowText";
			temp		= getListValue(rootElement, type);
			product.setGoodToKnows(temp);

			
			// The list is flattened with List.toString, so two texts a and b become "[a, b]" and
			// no match becomes "[]".
			type		= "Environnement";
			temp		= getListValue(rootElement, type);
			product.setEnvironment(temp.toString());

			
			type		= "CustomerBenefitText";
			temp		= getListValue(rootElement, type);
			product.setCustBenefits(temp);
			
			root = rootElement.getElementsByTagName("RetailItemCommPackageMeasureList");
			for( int i=0;i<root.getLength();i++) 
			{
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					String name = details_father.getNodeName();

					if( name.equals("RetailItemCommPackageMeasure"))
					{
						// Each package measure row describes one dimension. Its id is the part
						// number set above, which run later combines with SortNo and
						// ConsumerPackNumber to merge rows.
						IkeaProductMeasureV2Bean measure = new IkeaProductMeasureV2Bean();
						
						measure.setId(product.getPartNumber());
						
						for(int k=0;k<details_father.getChildNodes().getLength();k++)
						{
							name 					= details_father.getChildNodes().item(k). getNodeName();
							String value 			= details_father.getChildNodes().item(k). getTextContent();
							
							if( name.equals("PackageMeasureType"))measure.setName(value);
							if( name.equals("PackageMeasureTextMetric"))measure.setMetric(value);
							if( name.equals("PackageMeasureTextImperial"))measure.setImperial(value);
							if( name.equals("SortNo"))measure.setOrder(value);
							if( name.equals("ConsumerPackNumber"))measure.setConsumerPackNumber(value);
							
						}
						product.getPkgMeasures().add(measure);
					}
				}
			}
			
			root = rootElement.getElementsByTagName("RetailItemCommMeasureList");
			for( int i=0;i<root.getLength();i++) 
			{
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					String name = details_father.getNodeName();

					if( name.equals("RetailItemCommMeasure"))
					{
						// Item measures are stored as separate rows without grouping, and they
						// carry no consumer pack number.
						IkeaProductMeasureV2Bean measure = new IkeaProductMeasureV2Bean();
						
						measure.setId(product.getPartNumber());

						for(int k=0;k<details_father.getChildNodes().getLength();k++)
						{
							name 					= details_father.getChildNodes().item(k). getNodeName();
							String value 			= details_father.getChildNodes().item(k). getTextContent();
							
							if( name.equals("ItemMeasureTypeName"))measure.setName(value);
							if( name.equals("ItemMeasureTextMetric"))measure.setMetric(value);
							if( name.equals("ItemMeasureTextImperial"))measure.setImperial(value);
							if( name.equals("SortNo"))measure.setOrder(value);
						}
						product.getMeasures().add(measure);
					}
				}
			}
			
			root = rootElement.getElementsByTagName("RetailItemCommAttachmentList");
			for( int i=0;i<root.getLength();i++) 
			{
				Node		child = root.item(i);
				NodeList	details=child.getChildNodes();
				
				for( int j=0;j<details.getLength();j++)
				{
					Node details_father = details.item(j);
					
					String name = details_father.getNodeName();

					if( name.equals("RetailItemCommAttachment"))
					{
						NoticeBean notice = new NoticeBean();
						
						notice.setPartNumber(product.getPartNumber());
						
						for(int k=0;k<details_father.getChildNodes().getLength();k++)
						{
							name 					= details_father.getChildNodes().item(k). getNodeName();
							String value 			= details_father.getChildNodes().item(k). getTextContent();
							
							if( name.equals("AttachmentType"))notice.setType(value);
							if( name.equals("AttachmentUrl"))notice.setURL("http://www.ikea.com"+value);
						}
						
						
						// Only attachments typed ASSEMBLY_INSTRUCTION are kept as notices; every
						// other attachment is discarded.
						if(notice.getType().equals("ASSEMBLY_INSTRUCTION"))
							product.getNotices().add(notice);
						
					}
				}
			}
			

			
		} catch (Exception e) 
		{
			// Any failure while parsing or reading a section discards the whole product and
			// returns null, even if earlier sections were already filled.
			e.printStackTrace();
			return null;
		}
		
		return product;
	}

	/**
	 * Identifies the package a measure row belongs to: id 12345678, SortNo 1 and pack 2 give
	 * "12345678-1-2".
	 */
	private String getKey( IkeaProductMeasureV2Bean measure) {
		return measure.getId()+"-"+measure.getOrder()+"-"+measure.getConsumerPackNumber();
	}

	public ProductInfoBean run(String strCountry,String strLangue,String partNumber, HttpContext httpContext)
	{
		String								partNumberV2;
		
		try
		{
			// Dots are stripped for the URL, so "123.456.78" becomes "12345678".
			partNumberV2	= partNumber.replace(".","");
			String 						strWebb = "http://www.ikea.com/"+strCountry+"/"+strLangue+"/iows/catalog/items/art/"+partNumberV2+"?method=GET&version=v2";
		
			if(debug)System.out.println(strWebb);
			
			HttptoolsUtils				ikeaItems = new HttptoolsUtils();
			HttpResultBean 				result	= ikeaItems.getResponse(strWebb,httpContext);
			String						strResult;
			
			if(debug)System.out.println("R\u00e9ponse-> "+new Date());
			
			// On a 404 the lookup is retried once with an S prefix, e.g. "12345678" then
			// "S12345678". The retried number already starts with S, so a second 404 ends the
			// recursion with null; a number that starts with S from the outset is never retried.
			if( result.getCode() == 404)
			{
				if(!partNumberV2.startsWith("S"))
				{
					return run(strCountry, strLangue, "S"+partNumberV2, httpContext);
				}
				else
				{
					if(debug)System.out.println("No data found");
					return null;
				}
			}
			strResult		= result.getResponse();
			// This assigns the product field, which the grouping below reads.
			product 		= parse(strResult);
			
			if(debug)System.out.println("Analyse -> "+new Date());
			
			Map<String,IkeaProductMeasureDisplayV2Bean>	listMetric		= new HashMap<String,IkeaProductMeasureDisplayV2Bean>(); 
			Map<String,IkeaProductMeasureDisplayV2Bean>	listImperial	= new HashMap<String,IkeaProductMeasureDisplayV2Bean>(); 
		

			// Each row fills one dimension of the metric and imperial beans for its key, so WIDTH
			// and HEIGHT rows with the same key end in a single pair of beans holding both values.
			// A name other than the four dimensions still creates the beans but sets nothing on
			// them.
			for( IkeaProductMeasureV2Bean item:product.getPkgMeasures())
			{
				IkeaProductMeasureDisplayV2Bean		metric 			= listMetric.get(getKey(item));
				IkeaProductMeasureDisplayV2Bean		imperial 		= listImperial.get(getKey(item));
		
				if( metric == null)
				{
					metric = new IkeaProductMeasureDisplayV2Bean();
					metric.setItemNo(item.getOrder());
					metric.setId(item.getId());						
				}

				if( imperial == null)
				{
					imperial = new IkeaProductMeasureDisplayV2Bean();
					imperial.setItemNo(item.getOrder());
					imperial.setId(item.getId());						
				}

				if( item.getName().equals("WIDTH"))
				{
					metric.setWidth(item.getMetric());
					imperial.setWidth(item.getImperial());
				}
				if( item.getName().equals("HEIGHT"))
				{
					metric.setHeight(item.getMetric());
					imperial.setHeight(item.getImperial());
				}
				if( item.getName().equals("LENGTH"))
				{
					metric.setLength(item.getMetric());
					imperial.setLength(item.getImperial());
				}
				if( item.getName().equals("WEIGHT"))
				{
					metric.setWeight(item.getMetric());
					imperial.setWeight(item.getImperial());
				}
					
				listMetric.put(getKey(item), metric);
				listImperial.put(getKey(item), imperial);
			}
			
			
			List<IkeaProductMeasureDisplayV2Bean>	imperial 	= new ArrayList<IkeaProductMeasureDisplayV2Bean>();
			
			// HashMap iteration order is unspecified, so the display lists are not ordered by
			// SortNo.
			for( Map.Entry<String,IkeaProductMeasureDisplayV2Bean> item:listImperial.entrySet())
				imperial.add(item.getValue());
			
			product.setPkgMeasuresImperial(imperial);

			
			List<IkeaProductMeasureDisplayV2Bean>	metric 	= new ArrayList<IkeaProductMeasureDisplayV2Bean>();
			
			for( Map.Entry<String,IkeaProductMeasureDisplayV2Bean> item:listMetric.entrySet())
				metric.add(item.getValue());
			
			
			product.setPkgMeasuresMetric(metric);

			
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(debug)System.out.println("End -> "+new Date());
		}
		
		return product;
	}

	/**
	 * Fetches the article for the requested locale first. That result is the fallback, and its
	 * price is copied onto any result fetched in a preferred locale.
	 */
	public ProductInfoBean	run(
			String									strCountry,
			String									strLangue,
			String									partNumber,
			List<CountryLangueBean>				prefered, 
			HttpContext										httpContext
			)
	{
		ProductInfoBean	product		= run(strCountry,strLangue,partNumber,httpContext);
		ProductInfoBean	parsed		= null;
		
		// If the requested locale has no article, null is returned without trying any preferred
		// locale.
		if( product != null)
		{
			if( prefered != null)
			{
				// The cached locale is used only when its language appears among the preferred
				// entries; each such match triggers a fetch until one succeeds.
				for( int i=0;i<prefered.size();i++)
				{
					if( prefered.get(i).getsLanguageCode().equals(IkeaProductAttributsV2.preferedLanguageCode))
					{
						parsed = run(IkeaProductAttributsV2.preferedCountryCode,IkeaProductAttributsV2.preferedLanguageCode,partNumber,httpContext);
		
						if(parsed != null)
						{
							// The price from the requested locale replaces the one parsed in the
							// preferred locale.
							parsed.setNormal(product.getNormal());
							parsed.setNormalUnformatted(product.getNormalUnformatted());
							return parsed;
						}
					}
				}
				
				if( parsed == null)
				{
					// Preferred entries are tried in list order, and the first that returns the
					// article becomes the cached locale for later calls.
					for( int i=0;i<prefered.size();i++)
					{
						parsed = run(prefered.get(i).getsCountryCode(),prefered.get(i).getsLanguageCode(),partNumber,httpContext);
					
						if(parsed != null)
						{
							if(debug)System.out.println("*******");
							if(debug)System.out.println("Found using: "+prefered.get(i).getsCountryCode()+" - "+prefered.get(i).getsLanguageCode());
							IkeaProductAttributsV2.preferedLanguageCode	= prefered.get(i).getsLanguageCode();
							IkeaProductAttributsV2.preferedCountryCode	= prefered.get(i).getsCountryCode();
							break;
						}
						else
						{
							if(debug)System.out.println("Not found using: "+prefered.get(i).getsCountryCode()+" - "+prefered.get(i).getsLanguageCode());
						}
					}
				
					if(parsed != null)
					{
						parsed.setNormal(product.getNormal());
						parsed.setNormalUnformatted(product.getNormalUnformatted());
						return parsed;
					}
				}
			}
			else return product;
		}
		
		// Returns the requested-locale result unchanged when no preferred locale returned the
		// article, or null when the first fetch failed.
		return product;
	}

}
