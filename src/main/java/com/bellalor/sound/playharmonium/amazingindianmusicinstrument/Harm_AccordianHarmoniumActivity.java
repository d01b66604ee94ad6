package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

/**
 * The accordian: the harmonium's screen with the accordian's tone and folder.
 */
public class Harm_AccordianHarmoniumActivity extends Harm_HarmoniumActivity
{
    /**
     * Only the tone and the recordings folder differ from the harmonium.
     */
    @Override
    protected int noteResource()
    {
        return R.raw.accordian;
    }

    @Override
    protected int folderName()
    {
        return R.string.folder_name;
    }
}
